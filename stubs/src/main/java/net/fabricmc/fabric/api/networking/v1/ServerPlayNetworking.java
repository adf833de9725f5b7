// Stand-in for the Fabric API's ServerPlayNetworking: payload receivers by id, and sending payloads to a player as bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.field_13987.sendPayload(PayloadTypeRegistry.encode(PayloadTypeRegistry.playS2C(), payload));
    }

    /** Host: the ids this server receives, which the client may send (canSend). */
    public static Set<class_2960> channels() { return RECEIVERS.keySet(); }

    /** Host: a payload from the player's client, decoded and handed to its receiver as it arrives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 player, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.decode(PayloadTypeRegistry.playC2S(), bytes);
        PlayPayloadHandler handler = payload == null ? null : RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) handler.receive(payload, new Ctx(player.field_13995, player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();
        class_3222 player();
    }

    private record Ctx(MinecraftServer server, class_3222 player) implements Context {}
}
