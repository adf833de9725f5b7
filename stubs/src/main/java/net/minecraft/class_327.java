// Stand-in for Minecraft 1.21.1's TextRenderer (client.font.TextRenderer), written from the mod's calls: a fixed-width font, 6 px a character, 9 px a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
    private static final class_1921 GLYPHS = new class_1921();
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int width) {
        return method_27524(text, width, false);
    }

    /** The longest start (or end, backwards) of the text that fits the width. */
    public String method_27524(String text, int width, boolean backwards) {
        int fit = Math.min(text.length(), Math.max(0, width / 6));
        return backwards ? text.substring(text.length() - fit) : text.substring(0, fit);
    }

    /** Breaks at line feeds and at the last space that fits; a word wider than the width is cut. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int fit = Math.max(1, width / 6);
        for (String rest : text.getString().split("\n", -1)) {
            while (rest.length() > fit) {
                int cut = rest.lastIndexOf(' ', fit);
                lines.add(class_5481.method_30747(rest.substring(0, cut > 0 ? cut : fit), class_2583.field_24360));
                rest = cut > 0 ? rest.substring(cut + 1) : rest.substring(fit);
            }
            lines.add(class_5481.method_30747(rest, class_2583.field_24360));
        }
        return lines;
    }

    /** Four vertices a visible glyph into the provider's text buffer; returns the x after the text. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers,
                            class_6415 layerType, int backgroundColor, int light) {
        String string = text.getString();
        class_4588 buffer = vertexConsumers.getBuffer(GLYPHS);
        for (int i = 0; i < string.length(); i++) {
            if (Character.isWhitespace(string.charAt(i))) continue;
            for (int k = 0; k < 4; k++) {
                buffer.method_22918(matrix, x + i * 6 + (k / 2) * 5, y + ((k + 1) / 2 % 2) * 8, 0F)
                        .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24).method_22913(0F, 0F);
            }
        }
        return (int) x + method_1727(string);
    }

    static String string(class_5481 text) {
        StringBuilder out = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }

    public enum class_6415 {
        field_33993 // NORMAL
    }
}
