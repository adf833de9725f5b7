// Stand-in for Minecraft 1.21.1's TextFieldWidget (client.gui.widget.TextFieldWidget), written from the mod's calls: one-line editing with a cursor, no selection.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

/**
 * This stub has no drawing method, unlike Minecraft, where this widget renders its own box, text
 * and cursor.
 */
public class class_342 implements class_364 {
    private final class_327 textRenderer;
    private final int width;
    private final int height;
    private int x;
    private int y;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private boolean visible = true;
    private boolean drawsBackground = true;
    private boolean focused;
    private Consumer<String> changedListener;

    /**
     * The message argument is ignored.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
        changed();
    }

    public String method_1882() {
        return text;
    }

    public int method_1881() {
        return cursor;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            cursor = Math.min(cursor, maxLength);
            changed();
        }
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1862(boolean visible) {
        this.visible = visible;
    }

    public boolean method_1885() {
        return visible;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A left click inside puts the cursor under the mouse. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        int inset = drawsBackground ? 4 : 0;
        // The cursor is placed as if the text starts at the left edge. Minecraft adds the index of
        // the first visible character, because its field scrolls.
        cursor = textRenderer.method_27523(text, (int) Math.floor(mouseX) - x - inset).length();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!visible || !focused) return false;
        // Ctrl shortcuts (select all, copy, paste, cut), Shift selection and Ctrl word jumps are
        // not handled here, unlike Minecraft.
        switch (keyCode) {
            case GLFW.GLFW_KEY_BACKSPACE -> erase(-1);
            case GLFW.GLFW_KEY_DELETE -> erase(1);
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Inserts a printable character at the cursor, as far as the maximum length allows. */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!visible || !focused || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        String add = text.length() < maxLength ? String.valueOf(chr) : "";
        text = text.substring(0, cursor) + add + text.substring(cursor);
        cursor += add.length();
        changed();
        return true;
    }

    private void erase(int offset) {
        int to = Math.max(0, Math.min(text.length(), cursor + offset));
        if (to == cursor) return;
        text = text.substring(0, Math.min(cursor, to)) + text.substring(Math.max(cursor, to));
        cursor = Math.min(cursor, to);
        changed();
    }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }
}
