// Stand-in for the Fabric API's PayloadTypeRegistry: the codec of each play payload id, per direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>(), S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() { return C2S; }
    public static PayloadTypeRegistry<class_9129> playS2C() { return S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered!");
    }

    /** Host: the payload's id and its bytes, written with the codec registered for it. */
    @SuppressWarnings("unchecked")
    public static byte[] encode(PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) registry.codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " has no registered codec");
        class_9129 buf = new class_9129(Unpooled.buffer(), class_5455.field_40585);
        buf.method_10814(id.toString());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** Host: the payload the bytes hold, read back with the codec registered for its id (null when none is). */
    public static class_8710 decode(PayloadTypeRegistry<class_9129> registry, byte[] bytes) {
        class_9129 buf = new class_9129(Unpooled.wrappedBuffer(bytes), class_5455.field_40585);
        class_9139<? super class_9129, ? extends class_8710> codec = registry.codecs.get(class_2960.method_12829(buf.method_19772()));
        return codec == null ? null : codec.decode(buf);
    }
}
