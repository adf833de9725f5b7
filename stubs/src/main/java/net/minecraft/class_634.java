// Stand-in for Minecraft 1.21.1's ClientPlayNetworkHandler (client.network.ClientPlayNetworkHandler): the client end of the connection.
package net.minecraft;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

/**
 * Queued packets, each a kind name with a byte body, are decoded by handleInbox into world,
 * player, screen and inventory updates, rather than arriving as the game's typed packet classes.
 */
public class class_634 {
    private final class_310 client;
    private final BiConsumer<String, byte[]> toServer;
    private final Queue<Object[]> inbox = new ArrayDeque<>();
    public final Set<String> serverChannels = new HashSet<>();

    class_634(class_310 client, BiConsumer<String, byte[]> toServer) {
        this.client = client;
        this.toServer = toServer;
    }

    void send(String kind, Consumer<class_9129> body) {
        class_9129 buf = class_3244.buf(null);
        body.accept(buf);
        toServer.accept(kind, class_3244.bytes(buf));
    }

    public void sendPayload(byte[] payload) { toServer.accept("payload", payload); }

    /** Host: a packet from the server. */
    public void receive(String kind, byte[] body) { inbox.add(new Object[] {kind, body}); }

    void handleInbox() {
        for (Object[] packet; (packet = inbox.poll()) != null; ) handle((String) packet[0], (byte[]) packet[1]);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void handle(String kind, byte[] body) {
        class_9129 buf = class_3244.buf(body);
        class_746 player = client.field_1724;
        class_1703 screen = player == null ? null : player.field_7512;
        switch (kind) {
            case "join" -> {
                UUID uuid = UUID.fromString(buf.method_19772());
                String name = buf.method_19772();
                double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
                float yaw = buf.readFloat(), pitch = buf.readFloat();
                client.field_1687 = new class_638(client, buf.readLong());
                for (int n = buf.method_10816(); n > 0; n--) serverChannels.add(buf.method_19772());
                client.field_1724 = new class_746(client, client.field_1687, this, uuid, name);
                client.field_1724.method_5808(x, y, z, yaw, pitch);
                client.field_1761 = new class_636(client, this);
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(this, new PacketSender() {}, client);
            }
            case "chunk" -> client.field_1687.loadChunk(buf.readLong(), buf);
            case "unchunk" -> client.field_1687.unloadChunk(buf.readLong());
            case "block" -> client.field_1687.readBlock(buf);
            case "inv" -> {
                player.field_7503.field_7477 = buf.readBoolean();
                player.field_7514.field_7545 = buf.method_10816();
                for (int i = 0; i < 41; i++) player.field_7514.method_5447(i, class_1661.read(buf));
            }
            case "open" -> {
                int syncId = buf.method_10816();
                class_3917 type = class_7923.field_41187.method_10223(class_2960.method_12829(buf.method_19772()));
                class_2561 title = class_2561.method_43470(buf.method_19772());
                class_1703 handler = buf.readBoolean() && type instanceof ExtendedScreenHandlerType extended
                        ? extended.create(syncId, player.field_7514, extended.getPacketCodec().decode(buf)) : type.method_17434(syncId, player.field_7514);
                class_3929.class_3930 provider = class_3929.method_17540(type);
                if (provider == null) {
                    client.out.println("[error] no screen for " + class_7923.field_41187.method_10221(type));
                    return;
                }
                class_437 opened = provider.create(handler, player.field_7514, title);
                player.field_7512 = handler;
                client.method_1507(opened);
            }
            case "slots" -> {
                int syncId = buf.method_10816();
                List<class_1799> stacks = new ArrayList<>();
                for (int n = buf.method_10816(); n > 0; n--) stacks.add(class_1661.read(buf));
                class_1799 cursor = class_1661.read(buf);
                int[] properties = new int[buf.method_10816()];
                for (int i = 0; i < properties.length; i++) properties[i] = buf.readInt();
                if (screen == null || screen.field_7763 != syncId) return;
                // The game passes the packet's revision to this update and to the single-slot one
                // below; this stub always passes 0.
                screen.method_7610(0, stacks, cursor);
                for (int i = 0; i < properties.length; i++) screen.method_7606(i, properties[i]);
            }
            case "slot" -> {
                int syncId = buf.method_10816(), slot = buf.method_10816();
                class_1799 stack = class_1661.read(buf);
                if (screen != null && screen.field_7763 == syncId) screen.method_7619(slot, 0, stack);
            }
            case "cursor" -> {
                int syncId = buf.method_10816();
                class_1799 stack = class_1661.read(buf);
                if (screen != null && screen.field_7763 == syncId) screen.method_34254(stack);
            }
            case "prop" -> {
                int syncId = buf.method_10816(), property = buf.method_10816(), value = buf.readInt();
                if (screen != null && screen.field_7763 == syncId) screen.method_7606(property, value);
            }
            case "close" -> {
                if (screen == null || screen.field_7763 != buf.method_10816()) return;
                player.field_7512 = null;
                client.method_1507(null);
            }
            case "msg" -> player.method_7353(class_2561.method_43470(buf.method_19772()), buf.readBoolean());
            // The game plays the sound; this stub only prints its name to the client's output.
            case "sound" -> client.out.println("[sound] " + buf.method_19772());
            case "payload" -> ClientPlayNetworking.receive(body);
            default -> throw new IllegalArgumentException("Unknown packet " + kind);
        }
    }
}
