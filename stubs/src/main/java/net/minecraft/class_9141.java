// Stand-in for Minecraft 1.21.1's PacketDecoder (network.codec.PacketDecoder), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
