// Stand-in for Minecraft 1.21.1's WorldView (world.WorldView), written from the mod's calls.
package net.minecraft;

public interface class_4538 extends class_1920 {
    boolean method_8608();
    default int method_8615() { return 63; }
    boolean method_8393(int chunkX, int chunkZ);
    default boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    class_5455 method_30349();
}
