// Stand-in for Minecraft 1.21.1's Screen (client.gui.screen.Screen), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_4069 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    /**
     * The title is dropped here, while Minecraft keeps it for the screen's title and narration.
     */
    protected class_437(class_2561 title) {
    }

    /** Opening (or resizing): takes the client and size, then builds the screen afresh. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        if (this.focused == focused) return;
        if (this.focused != null) this.focused.method_25365(false);
        if (focused != null) focused.method_25365(true);
        this.focused = focused;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the backdrop is drawn here, while Minecraft also renders the screen's added
        // drawable widgets.
        method_25420(context, mouseX, mouseY, delta);
    }

    /** The in-game backdrop: the world darkened. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen here. Minecraft first checks whether the screen should
        // close on Escape, and it also moves focus with Tab.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Called when another screen (or none) replaces this one. */
    public void method_25432() {
    }

    public static boolean method_25442() {
        return class_3675.method_15987(0L, GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.method_15987(0L, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
