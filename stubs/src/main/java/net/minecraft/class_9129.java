// Stand-in for Minecraft 1.21.1's RegistryByteBuf (network.RegistryByteBuf), written from the mod's calls.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129(io.netty.buffer.ByteBuf buf, class_5455 registryManager) { super(buf); }
}
