// Stand-in for Minecraft 1.21.1's Random (util.math.random.Random), written from the mod's calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return new java.util.Random()::setSeed; }

    void method_43052(long seed);
}
