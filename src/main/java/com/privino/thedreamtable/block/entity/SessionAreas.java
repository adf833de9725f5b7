package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.BuildPermission;
import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmBuilder;
import com.privino.thedreamtable.farm.FarmSite;
import com.privino.thedreamtable.farm.FarmTemplate;

import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The table's claim on an area: the key under which it stands, the check
 * that its chosen site would stand clear, and the bookkeeping that carries
 * the area through builds.
 */
final class SessionAreas {
    private final TableSession session;
    /** Whether the finished farm has been recorded since the last claim. */
    private boolean finishedRecorded;

    SessionAreas(TableSession session) {
        this.session = session;
    }

    FarmAreas.Key key() {
        return FarmAreas.Key.build(session.getPos(), session.player());
    }

    /**
     * Which rule the chosen site breaks, already phrased for the player.
     *
     * @return the message's translation key, or null when the site is clear
     */
    String problemAt(class_3218 level, class_3222 player, FarmSite site, FarmTemplate plan) {
        // Checks run in order and the first failure picks the message: world bounds first, then
        // other tables' sessions, then recorded areas, with permission last.
        class_238 footprint = site.footprint(plan);
        if (!site.fits(level, plan)) {
            return "gui.the_dream_table.out_of_world";
        }
        if (session.table().overlapsOthers(session, footprint)) {
            return "gui.the_dream_table.farm_overlaps";
        }
        // Areas claimed or finished under other keys block the site.
        FarmAreas.Conflict conflict =
                FarmAreas.of(level).conflict(level, key(), footprint);
        if (conflict == FarmAreas.Conflict.ACTIVE) {
            return "gui.the_dream_table.farm_overlaps";
        }
        if (conflict == FarmAreas.Conflict.FINISHED) {
            return "gui.the_dream_table.farm_overlaps_finished";
        }
        if (!BuildPermission.canBuildAll(level, player, site, plan)) {
            return "gui.the_dream_table.protected_area";
        }
        return null;
    }

    /** Percent of the farm already standing at the site. */
    int existingPercent(class_3218 level, FarmSite site, FarmTemplate plan) {
        return FarmAreas.presence(level, plan, site, session.swaps()).percent();
    }

    /** Claim the build's footprint under this session's key. */
    void claim(class_3218 level, FarmTemplate plan) {
        // A new claim starts a new build, so the finished flag is cleared.
        finishedRecorded = false;
        FarmAreas.of(level).claim(key(), FarmBuilder.site(session).footprint(plan));
    }

    /** Record the finished farm and release this session's claim. */
    void recordFinished(class_3218 level, FarmTemplate plan) {
        // The finished entry is recorded before the claim is released, so the footprint is never
        // left with neither entry.
        finishedRecorded = true;
        var areas = FarmAreas.of(level);
        areas.recordFinished(session.player(), plan, FarmBuilder.site(session), session.swaps());
        areas.release(key());
    }

    boolean finishedRecorded() {
        return finishedRecorded;
    }

    void restoreFinishedRecorded(boolean recorded) {
        finishedRecorded = recorded;
    }

    /** Release this session's claim. */
    void release(class_3218 level) {
        FarmAreas.of(level).release(key());
    }
}
