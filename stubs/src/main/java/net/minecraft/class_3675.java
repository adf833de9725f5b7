// Stand-in for Minecraft 1.21.1's InputUtil (client.util.InputUtil): which keys are held, as the host sets them.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3675 {
    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean method_15987(long window, int code) { return DOWN.contains(code); }

    /** Host: a keyboard key goes down or up. */
    public static void setKey(int code, boolean down) { if (down) DOWN.add(code); else DOWN.remove(code); }

    public enum class_307 {
        field_1668, field_1672
    }
}
