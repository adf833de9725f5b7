// Stand-in for Minecraft 1.21.1's PacketCodecs (network.codec.PacketCodecs), written from the mod's calls; vanilla wire forms.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_9135::writeVarInt, class_9135::readVarInt);
    class_9139<ByteBuf, String> field_48554 = method_56364(32767);
    class_9139<ByteBuf, class_2487> field_48556 = class_9139.method_56437((buf, nbt) -> {
        try { class_2507.method_55324(nbt, new ByteBufOutputStream(buf)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }, buf -> {
        try {
            // A tag that is not a compound fails here with IllegalStateException, where Minecraft
            // throws Netty's DecoderException.
            if (class_2507.method_52894(new ByteBufInputStream(buf), class_2505.method_53898()) instanceof class_2487 c) return c;
            throw new IllegalStateException("Not a compound tag");
        } catch (IOException e) { throw new UncheckedIOException(e); }
    });

    /**
     * Oversized strings fail here with IllegalStateException; Minecraft throws Netty's
     * EncoderException or DecoderException with the same messages.
     */
    static class_9139<ByteBuf, String> method_56364(int max) {
        return class_9139.method_56437((buf, s) -> {
            if (s.length() > max) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + max + ")");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            if (bytes.length > max * 3) throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + max * 3 + ")");
            writeVarInt(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int len = readVarInt(buf);
            if (len > max * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + max * 3 + ")");
            if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
            String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
            buf.skipBytes(len);
            if (s.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
            return s;
        });
    }

    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int max) {
        return codec -> class_9139.method_56437((buf, list) -> {
            // Size limits fail here with IllegalStateException, not with the EncoderException and
            // DecoderException that Minecraft throws.
            if (list.size() > max) throw new IllegalStateException("Cannot send collection of size " + list.size() + ": " + max + " elements exceeded max size");
            writeVarInt(buf, list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int n = readVarInt(buf);
            if (n > max) throw new IllegalStateException(n + " elements exceeded max size of: " + max);
            List<V> list = new ArrayList<>(Math.min(n, 65536));
            for (int i = 0; i < n; i++) list.add(codec.decode(buf));
            return list;
        });
    }

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & -128) != 0) { buf.writeByte(value & 127 | 128); value >>>= 7; }
        buf.writeByte(value);
    }
    static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }
}
