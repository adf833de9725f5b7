// Stand-in for Minecraft 1.21.1's ClientWorld (client.world.ClientWorld): the client's copy of the chunks the server sent.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_638 extends class_1937 {
    private final class_310 client;
    final Set<Long> loaded = new HashSet<>();

    class_638(class_310 client, long time) {
        super(true);
        this.client = client;
        this.time = time;
    }

    @Override public boolean method_8393(int x, int z) { return loaded.contains(class_1923.method_8331(x, z)); }

    @Override public boolean method_8649(class_1297 entity) { return false; }

    @Override public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (except != null && except == client.field_1724) client.method_1483().method_4873(class_1109.method_4758(sound, pitch));
    }

    /** A chunk from the server: its blocks (those not of the flat ground) and block entities replace what the chunk held. */
    void loadChunk(long chunk, class_9129 buf) {
        unloadChunk(chunk);
        loaded.add(chunk);
        for (int n = buf.method_10816(); n > 0; n--) readBlock(buf);
    }

    void unloadChunk(long chunk) {
        loaded.remove(chunk);
        blocks.keySet().removeIf(pos -> class_3244.chunkOf(pos) == chunk);
        blockEntities.keySet().removeIf(pos -> class_3244.chunkOf(pos) == chunk);
    }

    /** One block as the server wrote it; its block entity is made by its type and reads the chunk data. */
    void readBlock(class_9129 buf) {
        class_2338 pos = class_2338.method_10092(buf.readLong());
        method_8652(pos, class_2512.method_10681(class_7923.field_41175.method_46771(), class_9135.field_48556.decode(buf)), 3);
        if (!buf.readBoolean()) return;
        class_2591<?> type = class_7923.field_41181.method_10223(class_2960.method_12829(buf.method_19772()));
        class_2487 nbt = class_9135.field_48556.decode(buf);
        class_2586 be = method_8321(pos);
        if (be == null || be.method_11017() != type) method_8438(be = type.method_11032(pos, method_8320(pos)));
        be.method_58690(nbt, class_5455.field_40585);
    }

    void tick() {
        time++;
        tickBlockEntities();
    }
}
