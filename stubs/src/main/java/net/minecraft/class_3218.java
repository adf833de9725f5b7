// Stand-in for Minecraft 1.21.1's ServerWorld (server.world.ServerWorld): chunk loading, persistent states, sounds, saving.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.server.MinecraftServer;

/**
 * Plays a server world on class_1937's maps: a chunk counts as loaded when forced, ticketed or
 * within four chunks of a player, each tick advances time, drops expired tickets, runs block
 * entities and entities and hands nearby items to players, and save and load keep time, blocks,
 * block entities and entities in one blocks.dat NBT file.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 states;
    private final class_3215 chunkManager = new class_3215(this);
    private final Set<Long> forced = new HashSet<>();
    final List<class_3222> players = new ArrayList<>();
    private final Path file;

    public class_3218(MinecraftServer server, Path dir) {
        super(false);
        this.server = server;
        this.states = new class_26(dir.resolve("data").toFile());
        this.file = dir.resolve("blocks.dat");
        if (Files.exists(file)) load();
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return states; }
    public class_3215 method_14178() { return chunkManager; }
    public List<class_3222> method_18456() { return players; }

    public boolean method_17988(int x, int z, boolean force) {
        long chunk = class_1923.method_8331(x, z);
        return force ? forced.add(chunk) : forced.remove(chunk);
    }

    @Override public boolean method_8393(int x, int z) {
        long chunk = class_1923.method_8331(x, z);
        if (forced.contains(chunk) || chunkManager.tickets.containsKey(chunk)) return true;
        for (class_3222 p : players) {
            class_2338 at = p.method_24515();
            if (Math.max(Math.abs((at.method_10263() >> 4) - x), Math.abs((at.method_10260() >> 4) - z)) <= class_3244.VIEW) return true;
        }
        return false;
    }

    /** Spawn protection, on a dedicated server with operators (ops.json): 16 blocks around spawn, for non-operators. */
    @Override public boolean method_8505(class_1657 player, class_2338 pos) {
        return server.operators().isEmpty() || server.operators().contains(player.name)
                || Math.max(Math.abs(pos.method_10263()), Math.abs(pos.method_10260())) > 16;
    }

    @Override public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        double range = 16 * Math.max(1, volume);
        for (class_3222 p : players)
            if (p != except && p.method_5707(new class_243(x, y, z)) < range * range) p.field_13987.sound(sound, x, y, z, volume, pitch);
    }

    @Override public boolean method_8649(class_1297 entity) {
        if (entity instanceof class_1542 item) server.out.println("[dropped] " + describe(item.method_6983()));
        return super.method_8649(entity);
    }

    /** Host: "N x id". */
    public static String describe(class_1799 stack) { return stack.method_7947() + " x " + class_7923.field_41178.method_10221(stack.method_7909()); }

    /** Host: one tick of the world: time, block entity tickers in loaded chunks, entities; players take up items within 6 blocks. */
    public void tick() {
        time++;
        chunkManager.tickets.values().removeIf(until -> until < time);
        tickBlockEntities();
        for (class_1297 e : List.copyOf(entities)) {
            e.method_5773();
            for (class_3222 p : players) {
                // Pickup reaches 6 blocks (squared distance 36), far wider than Minecraft, where
                // an item is taken only when it touches the player's slightly expanded bounding
                // box.
                if (!(e instanceof class_1542 item) || e.method_31481() || p.method_5707(e.method_19538()) > 36) continue;
                class_1799 stack = item.method_6983();
                class_1799 before = stack.method_7972();
                p.field_7514.method_7394(stack);
                before.method_7934(stack.method_7947());
                if (!before.method_7960()) server.out.println("[picked up] " + describe(before));
                if (stack.method_7960()) e.method_31472();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    /** Host: after a tick, each player's client gets what changed. */
    public void sync() {
        for (class_3222 p : players) p.field_13987.sync(changed);
        changed.clear();
    }

    public void save() {
        class_2487 nbt = new class_2487();
        nbt.method_10544("Time", time);
        nbt.method_10564("ForcedChunks", forced.stream().mapToLong(Long::longValue).toArray());
        class_2499 list = new class_2499();
        blocks.forEach((pos, state) -> {
            class_2487 entry = class_2512.method_10686(state);
            entry.method_10544("Pos", pos);
            list.add(entry);
        });
        nbt.method_10566("Blocks", list);
        class_2499 bes = new class_2499();
        for (class_2586 be : blockEntities.values()) bes.add(be.method_38242(class_5455.field_40585));
        nbt.method_10566("BlockEntities", bes);
        class_2499 saved = new class_2499();
        // Item entities are left out of the save, unlike Minecraft, which stores dropped items
        // with their chunk's entities.
        for (class_1297 e : entities) if (!(e instanceof class_1542) && !e.method_31481()) saved.add(e.save(new class_2487()));
        nbt.method_10566("Entities", saved);
        try {
            Files.createDirectories(file.getParent());
            class_2507.method_30614(nbt, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        states.method_125();
    }

    private void load() {
        class_2487 nbt;
        try {
            nbt = class_2507.method_30613(file, class_2505.method_53898());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        time = nbt.method_10537("Time");
        for (long chunk : nbt.method_10565("ForcedChunks")) forced.add(chunk);
        class_2499 list = nbt.method_10554("Blocks", 10);
        for (int i = 0; i < list.size(); i++)
            blocks.put(list.method_10602(i).method_10537("Pos"), class_2512.method_10681(class_7923.field_41175.method_46771(), list.method_10602(i)));
        class_2499 bes = nbt.method_10554("BlockEntities", 10);
        for (int i = 0; i < bes.size(); i++) {
            class_2487 entry = bes.method_10602(i);
            class_2338 pos = new class_2338(entry.method_10550("x"), entry.method_10550("y"), entry.method_10550("z"));
            class_2586 be = class_2586.method_11005(pos, method_8320(pos), entry, class_5455.field_40585);
            if (be != null) method_8438(be);
        }
        class_2499 saved = nbt.method_10554("Entities", 10);
        for (int i = 0; i < saved.size(); i++) {
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(saved.method_10602(i).method_10558("id")));
            class_1297 e = type.method_5883(this);
            if (e == null) continue;
            e.load(saved.method_10602(i));
            super.method_8649(e);
        }
    }
}
