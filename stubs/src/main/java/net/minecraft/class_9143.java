// Stand-in for Minecraft 1.21.1's ValueFirstEncoder (network.codec.ValueFirstEncoder), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
