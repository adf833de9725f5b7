package com.privino.thedreamtable.farm;

import com.privino.thedreamtable.DreamTableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * The players' finished farms, as the "my farms" pages list them, and which of them are kept
 * loaded: a loaded farm's chunks stay forced. One per server, saved with the overworld.
 */
public final class FarmLoader extends class_18 {
    private static final class_18.class_8645<FarmLoader> TYPE = new class_18.class_8645<>(FarmLoader::new, FarmLoader::read, null);
    /** Ticks between checks that the loaded farms' chunks, and only theirs, are forced. */
    private static final int KEEP_TICKS = 20;

    /**
     * Keys each player keeps loaded. A key outlives its farm (a repair records the farm again),
     * but only keys of standing farms count or force anything.
     */
    private final Map<UUID, Set<String>> loaded = new HashMap<>();
    /** Chunks this loader forced, per world, so they are let go once no loaded farm covers them. */
    private final Map<class_3218, Set<Long>> forced = new HashMap<>();
    private MinecraftServer server;

    /** A farm as the client lists it; status 0 unloaded, 1 running, 2 full; missing -1 unknown. */
    public record Entry(String key, String farmId, String dimension, class_2338 where, boolean loaded,
                        int status, int missing, boolean available) {
    }

    /** A finished farm and the world it stands in. */
    public record Located(FarmAreas.Finished farm, class_3218 world) {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % KEEP_TICKS == 0) {
                of(server).keep();
            }
        });
    }

    public static FarmLoader of(MinecraftServer server) {
        FarmLoader loader = server.method_30002().method_17983().method_17924(TYPE, "the_dream_table_loaded");
        loader.server = server;
        return loader;
    }

    public List<Entry> farmsOf(MinecraftServer server, UUID player) {
        return located(server, player).stream().map(farm -> entry(player, farm)).toList();
    }

    /** The farm at a row of {@link #farmsOf}. */
    public Optional<Located> at(MinecraftServer server, UUID player, int index) {
        List<Located> farms = located(server, player);
        return index < 0 || index >= farms.size() ? Optional.empty() : Optional.of(farms.get(index));
    }

    public Optional<Located> byKey(MinecraftServer server, UUID player, String key) {
        return located(server, player).stream().filter(farm -> key(farm).equals(key)).findFirst();
    }

    /** Flips a farm's keep-loaded switch; false when switching it on would pass the limit. */
    public boolean toggle(UUID player, String key) {
        Set<String> keys = loaded.computeIfAbsent(player, id -> new HashSet<>());
        if (!keys.remove(key) && byKey(server, player, key).isPresent()) {
            if (loadedCount(player) >= DreamTableConfig.maxLoadedFarms()) {
                return false;
            }
            keys.add(key);
        }
        method_80();
        keep();
        return true;
    }

    public int loadedCount(UUID player) {
        return (int) located(server, player).stream().filter(farm -> isLoaded(player, farm)).count();
    }

    /** How many of the design's built steps no longer stand; -1 while the farm's ground is not loaded. */
    public static int missing(Located farm, FarmTemplate template) {
        FarmSite site = farm.farm().site();
        if (site.anchor() == null || !loaded(farm.world(), site.footprint(template))) {
            return -1;
        }
        return FarmAreas.presence(farm.world(), template, site, farm.farm().swaps()).missing();
    }

    /** Whether every chunk under the box is loaded, so reading it loads nothing. */
    static boolean loaded(class_3218 world, class_238 box) {
        return chunks(box).stream().allMatch(chunk -> world.method_8393(class_1923.method_8325(chunk), class_1923.method_8332(chunk)));
    }

    private Entry entry(UUID player, Located farm) {
        FarmTemplate template = farm.farm().layout();
        boolean on = isLoaded(player, farm);
        FarmStorage.Contents contents = on && template != null
                ? FarmStorage.contents(farm.world(), template, farm.farm().site()) : null;
        int status = !on ? 0 : contents != null && contents.containers() > 0 && contents.stored() >= contents.capacity() ? 2 : 1;
        FarmSite site = farm.farm().site();
        return new Entry(key(farm), farm.farm().farmId(), farm.world().method_27983().method_29177().toString(),
                site.anchor() != null ? site.anchor() : site.table(), on, status,
                template == null ? -1 : missing(farm, template), template != null);
    }

    /** Forces the chunks of every loaded farm and lets go of those no loaded farm covers any more. */
    private void keep() {
        Map<class_3218, Set<Long>> wanted = new HashMap<>();
        loaded.forEach((player, keys) -> {
            for (Located farm : located(server, player)) {
                if (isLoaded(player, farm)) {
                    wanted.computeIfAbsent(farm.world(), world -> new HashSet<>()).addAll(chunks(farm.farm().box()));
                } else if (keys.contains(key(farm))) {
                    // Switched on while the limit is 0: its chunks, forced maybe before a restart, are let go.
                    forced.computeIfAbsent(farm.world(), world -> new HashSet<>()).addAll(chunks(farm.farm().box()));
                }
            }
        });
        for (class_3218 world : server.method_3738()) {
            Set<Long> now = wanted.getOrDefault(world, new HashSet<>());
            for (long chunk : forced.getOrDefault(world, Set.of())) {
                if (!now.contains(chunk)) {
                    world.method_17988(class_1923.method_8325(chunk), class_1923.method_8332(chunk), false);
                }
            }
            for (long chunk : now) {
                world.method_17988(class_1923.method_8325(chunk), class_1923.method_8332(chunk), true);
            }
            forced.put(world, now);
        }
    }

    /** A limit of 0 or less keeps no farm loaded; the players' switches stay saved for when it is raised. */
    private boolean isLoaded(UUID player, Located farm) {
        return DreamTableConfig.maxLoadedFarms() > 0 && loaded.getOrDefault(player, Set.of()).contains(key(farm));
    }

    /** The farm's key as text: table, owner and part, the same after a restart. */
    private static String key(Located farm) {
        FarmAreas.Key key = farm.farm().key();
        return key.table().method_10063() + "/" + key.player() + "/" + key.part();
    }

    /** The player's farms in every world, in a fixed order: worlds, then the order they were finished. */
    private static List<Located> located(MinecraftServer server, UUID player) {
        List<Located> farms = new ArrayList<>();
        for (class_3218 world : server.method_3738()) {
            for (FarmAreas.Finished farm : FarmAreas.of(world).finished(player)) {
                farms.add(new Located(farm, world));
            }
        }
        return farms;
    }

    /** The chunks under a block-aligned box (its max corner exclusive), packed as chunk positions. */
    private static Set<Long> chunks(class_238 box) {
        Set<Long> chunks = new HashSet<>();
        for (int x = (int) box.field_1323 >> 4; x <= (int) box.field_1320 - 1 >> 4; x++) {
            for (int z = (int) box.field_1321 >> 4; z <= (int) box.field_1324 - 1 >> 4; z++) {
                chunks.add(class_1923.method_8331(x, z));
            }
        }
        return chunks;
    }

    private static FarmLoader read(class_2487 nbt, class_7225.class_7874 registries) {
        FarmLoader loader = new FarmLoader();
        class_2499 list = nbt.method_10554("Loaded", 10);
        for (int i = 0; i < list.size(); i++) {
            loader.loaded.computeIfAbsent(UUID.fromString(list.method_10602(i).method_10558("Owner")), id -> new HashSet<>())
                    .add(list.method_10602(i).method_10558("Key"));
        }
        return loader;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        loaded.forEach((player, keys) -> keys.forEach(key -> {
            class_2487 entry = new class_2487();
            entry.method_10582("Owner", player.toString());
            entry.method_10582("Key", key);
            list.add(entry);
        }));
        nbt.method_10566("Loaded", list);
        return nbt;
    }
}
