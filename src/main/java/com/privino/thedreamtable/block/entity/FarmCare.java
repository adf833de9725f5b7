package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmDismantler;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmSite;
import com.privino.thedreamtable.farm.FarmTemplate;

import java.util.BitSet;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The repair and take-down actions on an already-built farm: rebuild what
 * was lost, or take the whole farm down through {@link FarmDismantler}.
 */
public final class FarmCare {
    private FarmCare() {
    }

    /** Start rebuilding the farm's missing blocks from its saved build. */
    public static boolean repair(TableSession session, class_3222 player, FarmLoader.Located farm) {
        // Checks stop at the first failure, each with its own message: the table's world and
        // design first, then a missing anchor, then a busy session, then nothing left to rebuild.
        // Returns true only once the rebuild has begun.
        FarmTemplate template = checked(session, player, farm);
        if (template == null) {
            return false;
        }
        FarmSite site = farm.farm().site();
        if (site.anchor() == null) {
            player.method_7353(class_2561.method_43471("gui.the_dream_table.repair_unsupported"), true);
            return false;
        }
        if (session.hasProgress() || session.isBusy()) {
            player.method_7353(class_2561.method_43471("gui.the_dream_table.repair_busy"), true);
            return false;
        }
        if (FarmLoader.missing(farm, template) == 0) {
            player.method_7353(class_2561.method_43471("gui.the_dream_table.repair_nothing"), true);
            return false;
        }
        class_3218 world = farm.world();
        // The session takes the farm's saved design, swaps and site before begin, so the rebuild
        // follows what was saved rather than the session's current choices.
        session.setSelectedFarm(template.id());
        session.restoreSwaps(farm.farm().swaps());
        session.setPlacement(site.anchor(), site.facing());
        // The finished area is released before the build begins.
        FarmAreas areas = FarmAreas.of(world);
        // Finished areas under other keys count against a site, so the farm's own entry is dropped
        // before begin. On failure it is put back so the farm stays recorded.
        areas.release(farm.farm().key());
        if (!session.build().begin(player, true)) {
            // The build couldn't start: record the finished area again.
            areas.recordFinished(player.method_5667(), template, site, farm.farm().swaps());
            return false;
        }
        session.setPage(1);
        player.method_7353(class_2561.method_43471("gui.the_dream_table.repairing"), true);
        return true;
    }

    /** Start taking the farm back down into the table. */
    public static boolean takeDown(TableSession session, class_3222 player, FarmLoader.Located farm) {
        FarmTemplate template = checked(session, player, farm);
        if (template == null) {
            return false;
        }
        // Every step starts marked. The second set is a clone so the job's two step sets never
        // change together. A design with no steps gives two empty sets.
        int steps = template.steps().size();
        BitSet every = new BitSet(steps);
        every.set(0, steps);
        FarmSite site = farm.farm().site();
        FarmDismantler job = new FarmDismantler(player.method_5667(), template.id(), template.signature(),
                site, farm.farm().swaps(), every, (BitSet) every.clone(), steps);
        // Swap the finished area's entry for a claim held by the dismantling job.
        FarmAreas areas = FarmAreas.of(farm.world());
        // The footprint moves from the farm's key to the job's own key, so the area stays reserved
        // while the job runs.
        areas.release(farm.farm().key());
        areas.claim(job.areaKey(), site.footprint(template));
        session.table().startDismantling(job);
        player.method_7353(class_2561.method_43471("gui.the_dream_table.taking_down"), true);
        return true;
    }

    /** Shared opening checks: table in the farm's world, and the farm's design still available. */
    private static FarmTemplate checked(TableSession session, class_3222 player, FarmLoader.Located farm) {
        // Returns null after reporting why, and callers stop on null. The worlds are compared by
        // identity.
        if (session.table().method_10997() != farm.world()) {
            player.method_7353(class_2561.method_43471("gui.the_dream_table.other_dimension"), true);
            return null;
        }
        FarmTemplate template = farm.farm().layout();
        if (template == null) {
            player.method_7353(class_2561.method_43471("gui.the_dream_table.farm_design_lost"), true);
            return null;
        }
        return template;
    }
}
