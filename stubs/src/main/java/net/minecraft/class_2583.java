// Stand-in for Minecraft 1.21.1's Style (text.Style), written from the mod's calls: only the empty style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583();

    private class_2583() {
    }
}
