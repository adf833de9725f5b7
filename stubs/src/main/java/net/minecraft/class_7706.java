// Stand-in for Minecraft 1.21.1's ItemGroups (item.ItemGroups), written from the mod's calls.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40198 =
            class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("creative_mode_tab")), class_2960.method_60656("redstone_blocks"));
}
