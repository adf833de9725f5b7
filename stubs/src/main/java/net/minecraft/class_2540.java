// Stand-in for Minecraft 1.21.1's PacketByteBuf (network.PacketByteBuf), written from the mod's calls: a heap ByteBuf that starts with the parent's readable bytes.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class class_2540 extends UnpooledHeapByteBuf {
    /**
     * Copies the readable bytes and leaves the parent untouched; Minecraft's buffer wraps the
     * parent, so reads and writes reach it.
     */
    public class_2540(ByteBuf parent) {
        super(UnpooledByteBufAllocator.DEFAULT, parent.readableBytes(), Integer.MAX_VALUE);
        writeBytes(parent, parent.readerIndex(), parent.readableBytes());
    }

    public class_2540 method_10804(int value) { class_9135.writeVarInt(this, value); return this; }
    public int method_10816() { return class_9135.readVarInt(this); }
    public class_2540 method_10814(String value) { class_9135.field_48554.encode(this, value); return this; }
    public String method_19772() { return class_9135.field_48554.decode(this); }
    public class_2540 method_10807(class_2338 pos) { writeLong(pos.method_10063()); return this; }
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); }
    public class_2540 method_52964(boolean value) { writeBoolean(value); return this; }
    public class_2540 method_53002(int value) { writeInt(value); return this; }
}
