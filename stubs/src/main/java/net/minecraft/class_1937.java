// Stand-in for Minecraft 1.21.1's World (world.World): block states over flat ground, block entities and their tickers, entities.
package net.minecraft;

import java.util.*;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public final boolean field_9236;
    final Map<Long, class_2680> blocks = new HashMap<>();
    final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    final Set<Long> changed = new LinkedHashSet<>();
    long time;

    protected class_1937(boolean client) { field_9236 = client; }

    public boolean method_8608() { return field_9236; }
    public class_5321<class_1937> method_27983() { return field_25179; }
    public long method_8510() { return time; }
    public class_5455 method_30349() { return class_5455.field_40585; }
    public MinecraftServer method_8503() { return null; }
    public boolean method_8505(class_1657 player, class_2338 pos) { return true; }
    public int method_8615() { return 63; }
    public abstract boolean method_8393(int chunkX, int chunkZ);
    public boolean method_22340(class_2338 pos) { return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    static class_2680 ground(int y) {
        return (y == 63 ? class_2246.field_10219 : y < 63 && y >= -64 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    /**
     * Positions never set read as a fixed flat layout from ground(), with air above y 63 and below
     * -64, while Minecraft reads chunk storage.
     */
    @Override public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : ground(pos.method_10264());
    }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos.method_10063()); }

    /**
     * Only bit 64 of flags is read; no neighbor updates, listeners or lighting run, unlike
     * Minecraft.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) return false;
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        pos = new class_2338(pos);
        long key = pos.method_10063();
        if (state == ground(pos.method_10264())) blocks.remove(key); else blocks.put(key, state);
        if (!field_9236) {
            old.method_26197(this, pos, state, (flags & 64) != 0);
            changed.add(key);
        }
        if (old.method_26204() != state.method_26204()) method_8544(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = method_8321(pos);
            if (be != null) be.method_31664(state);
            else if ((be = provider.method_10123(pos, state)) != null) method_8438(be);
        }
        return true;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_1792 item = state.method_26204().method_8389();
        // Drops one of the block's own item instead of rolling its loot table as Minecraft does,
        // and plays no break effects.
        if (drop && !field_9236 && item != class_1802.field_8162)
            class_1264.method_5449(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(item));
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void method_8438(class_2586 be) {
        be.method_31662(this);
        class_2586 old = blockEntities.put(be.method_11016().method_10063(), be);
        if (old != null && old != be) old.method_11012();
    }

    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos.method_10063());
        if (be != null) be.method_11012();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void tickBlockEntities() {
        for (class_2586 be : List.copyOf(blockEntities.values())) {
            class_2680 state = be.method_11010();
            if (be.method_11015() || !method_22340(be.method_11016()) || !(state.method_26204() instanceof class_2343 provider)) continue;
            class_5558 ticker = provider.method_31645(this, state, (class_2591) be.method_11017());
            if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
        }
    }

    public boolean method_8649(class_1297 entity) {
        entity.field_6002 = this;
        return entities.add(entity);
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        // An entity counts when its position lies in the box, not when its bounding box meets it
        // as in Minecraft.
        for (class_1297 e : entities) if (e != except && !e.method_31481() && box.method_1006(e.method_19538())) found.add(e);
        return found;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public abstract void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch);
}
