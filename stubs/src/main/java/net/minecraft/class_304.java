// Stand-in for Minecraft 1.21.1's KeyBinding (client.option.KeyBinding): every binding is kept by its key, counts its presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final class_3675.class_307 type;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.type = type;
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1434() { return pressed; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1417(int keyCode, int scanCode) { return type == class_3675.class_307.field_1668 && code == keyCode; }

    /** Host: after a tick, the keys the host pressed for it go up. */
    public static void releaseAll() { for (class_304 binding : ALL) binding.pressed = false; }

    /** Host: a key (or mouse button) goes down, counting a press on each binding of it, or up. */
    public static void setPressed(class_3675.class_307 type, int code, boolean down) {
        for (class_304 binding : ALL) {
            if (binding.type != type || binding.code != code) continue;
            binding.pressed = down;
            if (down) binding.timesPressed++;
        }
    }
}
