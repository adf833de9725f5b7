// Stand-in for the Fabric API's ClientPlayNetworking: payload receivers by id, sending to the server as bytes, canSend.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) throw new IllegalStateException("Cannot send packets when not in game!");
        handler.sendPayload(PayloadTypeRegistry.encode(PayloadTypeRegistry.playC2S(), payload));
    }

    public static boolean canSend(class_8710.class_9154<?> type) {
        class_634 handler = class_310.method_1551().method_1562();
        return handler != null && handler.serverChannels.contains(type.comp_2242().toString());
    }

    /** Host: a payload from the server, decoded and handed to its receiver on the client thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.decode(PayloadTypeRegistry.playS2C(), bytes);
        PlayPayloadHandler handler = payload == null ? null : RECEIVERS.get(payload.method_56479().comp_2242());
        class_310 client = class_310.method_1551();
        if (handler != null) handler.receive(payload, new Ctx(client, client.field_1724));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's Context also offers a response sender, while this stub's gives only the client and
     * the player.
     */
    public interface Context {
        class_310 client();
        class_746 player();
    }

    private record Ctx(class_310 client, class_746 player) implements Context {}
}
