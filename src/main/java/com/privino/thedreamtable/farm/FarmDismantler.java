package com.privino.thedreamtable.farm;

import com.privino.thedreamtable.DreamTableConfig;
import com.privino.thedreamtable.block.entity.MaterialLedger;

import java.util.BitSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1264;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Takes a farm's placed steps down, last first, at the server's cap. What was paid for comes back
 * to the owner as items; free (creative) blocks, growth and blocks already gone give nothing.
 */
public final class FarmDismantler {
    private final UUID owner;
    private final String farmId;
    private final long signature;
    private final FarmSite site;
    private final Map<class_1792, class_1792> swaps;
    private final BitSet placed;
    private final BitSet paid;
    /** The steps below this index are still to come down. */
    private int next;
    private long ticks;

    public FarmDismantler(UUID owner, String farmId, long signature, FarmSite site, Map<class_1792, class_1792> swaps,
                          BitSet placed, BitSet paid, int index) {
        this.owner = owner;
        this.farmId = farmId;
        this.signature = signature;
        this.site = site;
        this.swaps = swaps;
        this.placed = placed;
        this.paid = paid;
        this.next = index;
    }

    public FarmAreas.Key areaKey() {
        return FarmAreas.Key.at("down", site, owner);
    }

    /** One tick's share of the work; true once nothing is left (or the design that says where it stands is gone). */
    public boolean tick(class_3218 world) {
        FarmTemplate template = FarmTemplates.get(farmId);
        if (template == null || template.signature() != signature) return true;
        int cap = DreamTableConfig.maxBlocksPerSecond();
        // The cap spread over twenty ticks a second.
        for (long due = (ticks + 1) * cap / 20 - ticks++ * cap / 20; due > 0 && next > 0; due--) {
            int step = placed.previousSetBit(Math.min(next, template.steps().size()) - 1);
            next = Math.max(step, 0);
            if (step >= 0 && !FarmGrowth.isGrowth(template, step)) takeDown(world, template, step);
        }
        return next <= 0;
    }

    private void takeDown(class_3218 world, FarmTemplate template, int index) {
        FarmStep step = template.steps().get(index);
        class_2338 pos = FarmGeometry.toAimed(site.anchor(), site.facing(), template, step);
        boolean removed;
        if (step.isEntity()) {
            class_1297 entity = FarmBuilder.standingEntity(world, step, pos);
            if (entity != null) entity.method_31472();
            removed = entity != null;
        } else {
            removed = FarmBuilder.standing(world.method_8320(pos), MaterialSwaps.apply(step.state(), swaps))
                    && world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        }
        class_1792 item = step.item();
        if (removed && item != null && paid.get(index)) give(world, new class_1799(swaps.getOrDefault(item, item)));
    }

    /** Into the owner's inventory, the rest at her feet; with the owner away, at the table. */
    private void give(class_3218 world, class_1799 stack) {
        class_3222 player = world.method_8503().method_3760().method_14602(owner);
        if (player == null) {
            class_2338 table = site.table();
            class_1264.method_5449(world, table.method_10263() + 0.5, table.method_10264() + 1.0, table.method_10260() + 0.5, stack);
        } else if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }

    public void write(class_2487 nbt) {
        nbt.method_25927("Owner", owner);
        nbt.method_10582("Farm", farmId);
        nbt.method_10544("Signature", signature);
        site.write(nbt);
        MaterialLedger.writeSwaps(nbt, swaps);
        nbt.method_10564("Placed", placed.toLongArray());
        nbt.method_10564("Paid", paid.toLongArray());
        nbt.method_10569("Next", next);
    }

    /** Null without an owner, a farm or an anchor to work from. */
    public static FarmDismantler read(class_2487 nbt) {
        if (!nbt.method_25928("Owner") || nbt.method_10558("Farm").isEmpty() || !nbt.method_10573("Anchor", 4)) return null;
        return new FarmDismantler(nbt.method_25926("Owner"), nbt.method_10558("Farm"), nbt.method_10537("Signature"),
                FarmSite.read(nbt), MaterialLedger.readSwaps(nbt), BitSet.valueOf(nbt.method_10565("Placed")),
                BitSet.valueOf(nbt.method_10565("Paid")), nbt.method_10550("Next"));
    }
}
