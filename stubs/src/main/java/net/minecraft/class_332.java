// Stand-in for Minecraft 1.21.1's DrawContext (client.gui.DrawContext), written from the mod's calls: paints into a BufferedImage and records the texts it draws.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 8);
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final class_4587 matrices = new class_4587();

    /**
     * The client argument is ignored here, while Minecraft's DrawContext uses the client to render
     * items.
     */
    public class_332(class_310 client, int width, int height) {
        image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(FONT);
    }

    /** Host: every text drawn so far, in order (texts wholly outside the scissor are not drawn). */
    public List<String> texts() {
        return texts;
    }

    /** Host: the painted screen. */
    public BufferedImage image() {
        return image;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Only the translation of the current matrix is applied, here and in text drawing.
        // Minecraft transforms by the whole matrix, so there scale and rotation also move and size
        // what is drawn.
        Matrix4f at = matrices.method_23760().method_23761();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + (int) at.m30(), Math.min(y1, y2) + (int) at.m31(), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        scissors.push(scissors.isEmpty() ? area : area.intersection(scissors.peek()));
        graphics.setClip(scissors.peek());
    }

    public void method_44380() {
        scissors.pop();
        graphics.setClip(scissors.peek());
    }

    /** A 16 px box coloured after the item's id, with the id's first letter. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        // Minecraft renders the item's actual model here, not a placeholder.
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | path.hashCode());
        method_49601(x, y, 16, 16, 0xFF202020);
        paint(path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        Matrix4f at = matrices.method_23760().method_23761();
        Rectangle box = new Rectangle(x + (int) at.m30(), y + (int) at.m31(), textRenderer.method_1727(text), textRenderer.field_2000);
        if (!text.isEmpty() && (scissors.isEmpty() || scissors.peek().intersects(box))) texts.add(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) paint(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        paint(text, x, y, color);
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, class_327.string(text), x, y, color, shadow);
    }

    // One 6 px cell a character, baseline 7 px below the top.
    private void paint(String text, int x, int y, int color) {
        Matrix4f at = matrices.method_23760().method_23761();
        graphics.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i++) {
            graphics.drawString(text.substring(i, i + 1), x + i * 6 + (int) at.m30(), y + 7 + (int) at.m31());
        }
    }
}
