// Stand-in for Minecraft 1.21.1's HeightLimitView (world.HeightLimitView): the overworld's -64..320.
package net.minecraft;

public interface class_5539 {
    default int method_31607() { return -64; }
    default int method_31600() { return 320; }
}
