// Stand-in for Minecraft 1.21.1's PlayerScreenHandler (screen.PlayerScreenHandler), written from the mod's calls: only the atlas id.
package net.minecraft;

public final class class_1723 {
    public static final class_2960 field_21668 = class_2960.method_60656("textures/atlas/blocks.png");
}
