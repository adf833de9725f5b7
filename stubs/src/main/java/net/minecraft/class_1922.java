// Stand-in for Minecraft 1.21.1's BlockView (world.BlockView), written from the mod's calls; with HeightLimitView's -64..320.
package net.minecraft;

public interface class_1922 {
    class_2586 method_8321(class_2338 pos);
    class_2680 method_8320(class_2338 pos);
    default int method_31607() { return -64; }
    default int method_31600() { return 320; }
}
