// Stand-in for Minecraft 1.21.1's MapColor (block.MapColor), written from the mod's calls.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15996 = new class_3620(13, 9402184);
    public final int field_16021, field_16011;

    private class_3620(int id, int color) { field_16021 = id; field_16011 = color; }
}
