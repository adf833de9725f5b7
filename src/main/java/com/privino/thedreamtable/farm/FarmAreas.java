package com.privino.thedreamtable.farm;

import com.privino.thedreamtable.block.entity.MaterialLedger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * One world's farm areas, saved with the world: the ground claimed by builds and take-downs under
 * way, and the finished farms with everything needed to find, repair or take them down again.
 */
public final class FarmAreas extends class_18 {
    private static final class_18.class_8645<FarmAreas> TYPE = new class_18.class_8645<>(FarmAreas::new, FarmAreas::read, null);

    private final Map<Key, class_238> claims = new LinkedHashMap<>();
    /** Finished farms in the order they were finished. */
    private final Map<Key, Finished> farms = new LinkedHashMap<>();

    public enum Conflict { NONE, ACTIVE, FINISHED }

    public enum Kind { ACTIVE, FINISHED }

    /** An area as another player sees it. */
    public record View(class_238 box, Kind kind) {
    }

    /**
     * Who holds an area: a table, a player, and what for - "build" for the table's session,
     * "farm@" or "down@" and the anchor for a finished farm or a take-down.
     */
    public record Key(class_2338 table, UUID player, String part) {
        public static Key build(class_2338 table, UUID player) {
            return new Key(table, player, "build");
        }

        static Key at(String part, FarmSite site, UUID player) {
            return new Key(site.table(), player, part + "@" + site.anchor().method_10063());
        }

        private class_2487 write() {
            class_2487 nbt = new class_2487();
            nbt.method_10544("KeyTable", table.method_10063());
            nbt.method_25927("Player", player);
            nbt.method_10582("Part", part);
            return nbt;
        }

        private static Key read(class_2487 nbt) {
            return new Key(class_2338.method_10092(nbt.method_10537("KeyTable")), nbt.method_25926("Player"), nbt.method_10558("Part"));
        }
    }

    /** A finished farm: its design by id, where it stands, the swaps it was built with. */
    public record Finished(Key key, String farmId, FarmSite site, Map<class_1792, class_1792> swaps, class_238 box) {
        public UUID owner() {
            return key.player();
        }

        /** The farm's design, or null when it is gone. */
        public FarmTemplate layout() {
            return FarmTemplates.get(farmId);
        }
    }

    /** How much of a farm stands: blocks in place out of the blocks it builds. */
    public record Presence(int present, int total) {
        public int percent() {
            return total == 0 ? 0 : present * 100 / total;
        }

        public int missing() {
            return total - present;
        }
    }

    public static FarmAreas of(class_3218 world) {
        return world.method_17983().method_17924(TYPE, "the_dream_table_areas");
    }

    public void claim(Key key, class_238 box) {
        claims.put(key, box);
        method_80();
    }

    /** Drops the claim or the finished farm held under the key. */
    public void release(Key key) {
        if (claims.remove(key) != null | farms.remove(key) != null) method_80();
    }

    /** Drops every claim the table holds; its finished farms stay. */
    public void releaseTable(class_2338 table) {
        if (claims.keySet().removeIf(key -> key.table().equals(table))) method_80();
    }

    /** What the box overlaps under other keys: a claim first, then a finished farm. */
    public Conflict conflict(class_3218 world, Key key, class_238 box) {
        for (Map.Entry<Key, class_238> claim : claims.entrySet()) {
            if (!claim.getKey().equals(key) && claim.getValue().method_994(box)) return Conflict.ACTIVE;
        }
        for (Finished farm : farms.values()) {
            if (!farm.key().equals(key) && farm.box().method_994(box)) return Conflict.FINISHED;
        }
        return Conflict.NONE;
    }

    public void recordFinished(UUID owner, FarmTemplate template, FarmSite site, Map<class_1792, class_1792> swaps) {
        Key key = Key.at("farm", site, owner);
        farms.put(key, new Finished(key, template.id(), site, Map.copyOf(swaps), site.footprint(template)));
        method_80();
    }

    /** The player's finished farms in this world, oldest first. */
    public List<Finished> finished(UUID owner) {
        return farms.values().stream().filter(farm -> farm.owner().equals(owner)).toList();
    }

    /** Other players' claims and finished farms within the radius of the position. */
    public List<View> near(class_2338 pos, int radius, UUID viewer) {
        class_238 reach = new class_238(pos).method_1014(radius);
        List<View> views = new ArrayList<>();
        claims.forEach((key, box) -> {
            if (!key.player().equals(viewer) && box.method_994(reach)) views.add(new View(box, Kind.ACTIVE));
        });
        for (Finished farm : farms.values()) {
            if (!farm.owner().equals(viewer) && farm.box().method_994(reach)) views.add(new View(farm.box(), Kind.FINISHED));
        }
        return views;
    }

    /** How much of the design already stands at the site, growth left out. */
    public static Presence presence(class_3218 world, FarmTemplate template, FarmSite site, Map<class_1792, class_1792> swaps) {
        int present = 0;
        int total = 0;
        for (int index = 0; index < template.steps().size(); index++) {
            FarmStep step = template.steps().get(index);
            if (step.state() == null || FarmGrowth.isGrowth(template, index)) continue;
            total++;
            if (FarmBuilder.standing(world.method_8320(FarmGeometry.toAimed(site.anchor(), site.facing(), template, step)),
                    MaterialSwaps.apply(step.state(), swaps))) present++;
        }
        return new Presence(present, total);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 claimList = new class_2499();
        claims.forEach((key, box) -> claimList.add(withBox(key.write(), box)));
        class_2499 farmList = new class_2499();
        for (Finished farm : farms.values()) {
            class_2487 entry = withBox(farm.key().write(), farm.box());
            entry.method_10582("Farm", farm.farmId());
            farm.site().write(entry);
            MaterialLedger.writeSwaps(entry, farm.swaps());
            farmList.add(entry);
        }
        nbt.method_10566("Claims", claimList);
        nbt.method_10566("Farms", farmList);
        return nbt;
    }

    private static FarmAreas read(class_2487 nbt, class_7225.class_7874 registries) {
        FarmAreas areas = new FarmAreas();
        class_2499 claimList = nbt.method_10554("Claims", 10);
        for (int index = 0; index < claimList.size(); index++) {
            class_2487 entry = claimList.method_10602(index);
            areas.claims.put(Key.read(entry), box(entry));
        }
        class_2499 farmList = nbt.method_10554("Farms", 10);
        for (int index = 0; index < farmList.size(); index++) {
            class_2487 entry = farmList.method_10602(index);
            Key key = Key.read(entry);
            areas.farms.put(key, new Finished(key, entry.method_10558("Farm"), FarmSite.read(entry),
                    Map.copyOf(MaterialLedger.readSwaps(entry)), box(entry)));
        }
        return areas;
    }

    private static class_2487 withBox(class_2487 nbt, class_238 box) {
        nbt.method_10539("Box", new int[] {(int) box.field_1323, (int) box.field_1322, (int) box.field_1321,
                (int) box.field_1320, (int) box.field_1325, (int) box.field_1324});
        return nbt;
    }

    private static class_238 box(class_2487 nbt) {
        int[] at = nbt.method_10561("Box");
        return at.length < 6 ? new class_238(0, 0, 0, 0, 0, 0) : new class_238(at[0], at[1], at[2], at[3], at[4], at[5]);
    }
}
