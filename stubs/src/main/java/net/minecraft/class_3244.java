// Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (server.network.ServerPlayNetworkHandler): the server end of the connection.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/**
 * Server end of a connection: packets are built by send and passed to toClient as a kind and its
 * bytes, client packets arrive in receive and, apart from mod payloads, run on the server's thread
 * in handle, and sync sends the chunks within VIEW of the player, the changed blocks in chunks
 * already sent and the inventory when its text form differs from what was last sent.
 */
public class class_3244 {
    /**
     * The view distance is fixed at 4 chunks, unlike a server, whose view distance comes from its
     * configuration.
     */
    static final int VIEW = 4;
    public final class_3222 field_14140;
    private final MinecraftServer server;
    private final BiConsumer<String, byte[]> toClient;
    private final Set<Long> sentChunks = new HashSet<>();
    private String sentInventory = "";

    public class_3244(MinecraftServer server, class_3222 player, BiConsumer<String, byte[]> toClient) {
        this.server = server;
        this.field_14140 = player;
        this.toClient = toClient;
        player.field_13987 = this;
    }

    public class_3222 method_32311() { return field_14140; }

    static class_9129 buf(byte[] bytes) { return new class_9129(bytes == null ? Unpooled.buffer() : Unpooled.wrappedBuffer(bytes), class_5455.field_40585); }

    static byte[] bytes(class_9129 buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    void send(String kind, Consumer<class_9129> body) {
        class_9129 buf = buf(null);
        body.accept(buf);
        toClient.accept(kind, bytes(buf));
    }

    /** Host: the client joins with the player's place and look, the world's time and the ids the server receives. */
    public void join() {
        send("join", buf -> {
            buf.method_10814(field_14140.method_5667().toString()).method_10814(field_14140.name);
            buf.writeDouble(field_14140.method_23317()).writeDouble(field_14140.method_23318()).writeDouble(field_14140.method_23321());
            buf.writeFloat(field_14140.method_36454()).writeFloat(field_14140.method_36455()).writeLong(field_14140.field_6002.method_8510());
            buf.method_10804(ServerPlayNetworking.channels().size());
            for (class_2960 id : ServerPlayNetworking.channels()) buf.method_10814(id.toString());
        });
    }

    public void sendPayload(byte[] payload) { toClient.accept("payload", payload); }

    void sound(class_3414 sound, double x, double y, double z, float volume, float pitch) {
        send("sound", buf -> buf.method_10814(sound.method_14833().toString()).writeDouble(x).writeDouble(y).writeDouble(z).writeFloat(volume).writeFloat(pitch));
    }

    /** Host: a packet from the client. */
    public void receive(String kind, byte[] body) {
        if (kind.equals("payload")) ServerPlayNetworking.receive(field_14140, body);
        else server.execute(() -> handle(kind, buf(body)));
    }

    private void handle(String kind, class_9129 buf) {
        class_3222 player = field_14140;
        class_3218 world = player.method_51469();
        class_1703 screen = player.field_7512;
        switch (kind) {
            case "move" -> player.method_5808(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
            case "hotbar" -> player.field_7514.field_7545 = buf.method_10816();
            case "click" -> {
                int syncId = buf.method_10816(), slot = buf.readInt(), button = buf.method_10816();
                if (screen == null || screen.field_7763 != syncId) return;
                screen.method_7593(slot, button, class_1713.values()[buf.method_10816()], player);
                screen.method_34252();
            }
            case "button" -> {
                int syncId = buf.method_10816(), button = buf.method_10816();
                if (screen != null && screen.field_7763 == syncId && screen.method_7597(player) && screen.method_7604(player, button)) screen.method_7623();
            }
            case "close" -> { if (screen != null && screen.field_7763 == buf.method_10816()) player.method_14247(); }
            case "place" -> {
                class_2338 pos = buf.method_10811();
                if (!world.method_8320(pos).method_45474()) server.out.println("[error] place: " + world.method_8320(pos) + " is there");
                else place(new class_1750(player, class_1268.field_5808, player.method_6047(), new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)));
            }
            case "break" -> {
                class_2338 pos = buf.method_10811();
                if (world.method_8505(player, pos)) world.method_8651(pos, !player.method_7337(), player);
            }
            case "use" -> {
                class_1268 hand = class_1268.values()[buf.method_10816()];
                class_2338 pos = buf.method_10811();
                class_3965 hit = new class_3965(new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()), class_2350.values()[buf.method_10816()], pos, false);
                class_1799 stack = player.method_5998(hand);
                if (!world.method_8505(player, pos) || UseBlockCallback.EVENT.invoker().interact(player, world, hand, hit) != class_1269.field_5811) return;
                if (world.method_8321(pos) instanceof class_2621 container && !stack.method_7960()) {
                    class_1799 put = stack.method_7972();
                    container.insert(stack);
                    put.method_7934(stack.method_7947());
                    server.out.println("[put] " + class_3218.describe(put) + " into " + class_2591.method_11033(container.method_11017()));
                } else if (!world.method_8320(pos).method_55781(world, player, hit).method_23665() && !stack.method_7960()) {
                    place(new class_1750(player, hand, stack, hit));
                }
            }
            case "useitem" -> UseItemCallback.EVENT.invoker().interact(player, world, class_1268.values()[buf.method_10816()]);
            default -> throw new IllegalArgumentException("Unknown packet " + kind);
        }
    }

    /** The held block item placed as BlockItem.place does: its block's placement state, then onPlaced; survival pays one. */
    private void place(class_1750 ctx) {
        class_1799 stack = ctx.method_8041();
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        if (!(stack.method_7909() instanceof class_1747 item) || !ctx.method_7716() || !world.method_8505(field_14140, pos)) return;
        class_2680 state = item.method_7711().method_9605(ctx);
        // The block's canPlaceAt and entity-collision checks that BlockItem runs before placing
        // are skipped here, and no placement sound is played.
        if (state == null || !world.method_8652(pos, state, 11)) return;
        state.method_26204().method_9567(world, pos, state, field_14140, stack);
        if (!field_14140.method_7337()) stack.method_7934(1);
    }

    /** Host: after a server tick, the chunks around the player, the blocks changed in them and the inventory. */
    public void sync(Set<Long> changed) {
        class_3218 world = field_14140.method_51469();
        int cx = field_14140.method_24515().method_10263() >> 4, cz = field_14140.method_24515().method_10260() >> 4;
        for (Iterator<Long> it = sentChunks.iterator(); it.hasNext(); ) {
            long chunk = it.next();
            if (Math.max(Math.abs(class_1923.method_8325(chunk) - cx), Math.abs(class_1923.method_8332(chunk) - cz)) <= VIEW) continue;
            it.remove();
            send("unchunk", buf -> buf.writeLong(chunk));
        }
        for (long pos : changed) {
            if (sentChunks.contains(chunkOf(pos))) send("block", buf -> writeBlock(buf, world, pos));
        }
        for (int x = cx - VIEW; x <= cx + VIEW; x++) {
            for (int z = cz - VIEW; z <= cz + VIEW; z++) {
                long chunk = class_1923.method_8331(x, z);
                if (!sentChunks.add(chunk)) continue;
                List<Long> inside = new ArrayList<>();
                for (long pos : world.blocks.keySet()) if (chunkOf(pos) == chunk) inside.add(pos);
                send("chunk", buf -> {
                    buf.writeLong(chunk);
                    buf.method_10804(inside.size());
                    for (long pos : inside) writeBlock(buf, world, pos);
                });
            }
        }
        StringBuilder inventory = new StringBuilder(field_14140.method_7337() + " " + field_14140.field_7514.field_7545);
        for (int i = 0; i < 41; i++) inventory.append(' ').append(field_14140.field_7514.method_5438(i));
        if (inventory.toString().equals(sentInventory)) return;
        sentInventory = inventory.toString();
        send("inv", buf -> {
            buf.method_52964(field_14140.method_7337()).method_10804(field_14140.field_7514.field_7545);
            for (int i = 0; i < 41; i++) class_1661.write(buf, field_14140.field_7514.method_5438(i));
        });
    }

    static long chunkOf(long pos) {
        return class_1923.method_8331(class_2338.method_10061(pos) >> 4, class_2338.method_10083(pos) >> 4);
    }

    private static void writeBlock(class_9129 buf, class_3218 world, long pos) {
        class_2338 at = class_2338.method_10092(pos);
        buf.writeLong(pos);
        class_9135.field_48556.encode(buf, class_2512.method_10686(world.method_8320(at)));
        class_2586 be = world.method_8321(at);
        buf.method_52964(be != null);
        if (be != null) {
            buf.method_10814(class_2591.method_11033(be.method_11017()).toString());
            class_9135.field_48556.encode(buf, be.method_16887(class_5455.field_40585));
        }
    }
}
