package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.DreamTableConfig;
import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.farm.ChunkKeeper;
import com.privino.thedreamtable.farm.FarmBuilder;
import com.privino.thedreamtable.farm.FarmTemplate;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/** The build itself: pacing placement, stopping cleanly, and the "keep going" after a stop. */
public final class SessionBuild {
    /** Ceiling on the steps skipped without placing in one tick, so a long empty stretch never
        holds up the server tick. */
    private static final int MAX_SKIPS_PER_TICK = 4096;

    /**
     * Shared with TableSession, so a phase change made here is what the session saves and what the
     * screen sees.
     */
    private final TableSession session;
    private final BuildProgress progress;
    private final SessionAreas areas;
    /** Ticks this build has run, used to keep the table's chunk loaded once per second. */
    private int ticks;

    SessionBuild(TableSession session, BuildProgress progress, SessionAreas areas) {
        this.session = session;
        this.progress = progress;
        this.areas = areas;
    }

    void tick(class_3218 level) {
        FarmTemplate template = session.template();
        // Records a done farm that was not recorded yet. finish() records only when the table sits
        // in a server level, so this tick catches a missed record.
        if (progress.is(DreamTableBlockEntity.PHASE_DONE) && template != null && !areas.finishedRecorded()) {
            areas.recordFinished(level, template);
        }
        // The build advances only while the owner is online. Otherwise it stays frozen at its step
        // with nothing placed.
        if (!progress.is(DreamTableBlockEntity.PHASE_BUILDING) || session.onlineOwner(level) == null) return;
        // The counter starts at 0, so the first tick and every 20th tick after it keep the chunk
        // loaded. At 20 ticks a second that is once per second.
        if (ticks++ % 20 == 0) ChunkKeeper.keepTable(level, session.getPos());
        int budget = progress.due(blocksPerSecond());
        int placed = 0;
        int walked = 0;
        // Steps that place nothing count against the skip ceiling, not the budget. The phase check
        // ends the loop once a step stops or finishes the build.
        while (placed < budget && walked < MAX_SKIPS_PER_TICK && progress.is(DreamTableBlockEntity.PHASE_BUILDING)) {
            // The flag stays true until the first block of this tick is placed, even across
            // skipped steps.
            FarmBuilder.Outcome outcome = FarmBuilder.placeNext(session, level, placed == 0);
            // A stop has already been handled by one of the stop methods, so the tick ends here.
            if (outcome == FarmBuilder.Outcome.STOPPED) return;
            if (outcome == FarmBuilder.Outcome.PLACED) placed++; else walked++;
        }
    }

    public boolean canResume() {
        return progress.resumable();
    }

    public int pace() {
        return progress.pace();
    }

    public void setPace(int percent) {
        progress.setPace(percent);
        session.sync();
    }

    /** Blocks per second the build earns at: the pace the player set, scaled to the server cap -
        a creative owner always builds at the cap. */
    public int blocksPerSecond() {
        int maxPerSecond = DreamTableConfig.maxBlocksPerSecond();
        if (session.table().method_10997() instanceof class_3218 level) {
            class_3222 owner = session.onlineOwner(level);
            // An offline owner falls through to the player's pace.
            if (owner != null && owner.method_7337()) return maxPerSecond;
        }
        return BuildPace.blocksPerSecond(progress.pace(), maxPerSecond);
    }

    /**
     * Fresh build or resume. A fresh build first passes the placement check; a resume only goes on
     * while the farm's steps still match the saved progress.
     */
    public boolean begin(class_3222 player, boolean fromScratch) {
        FarmTemplate template = session.template();
        if (template == null || !(session.table().method_10997() instanceof class_3218 level)) return false;
        if (fromScratch) {
            // The problem is a translation key; null means the spot passed the check.
            String problem = areas.problemAt(level, player, FarmBuilder.site(session), template);
            if (problem != null) {
                // The rejected placement is dropped, so the player must place the frame again
                // before retrying.
                session.clearPlacement();
                player.method_7353(class_2561.method_43471(problem), true);
                return false;
            }
        } else if (!progress.matches(template.signature())) {
            // The farm changed since the build stopped, so the saved step list is stale.
            player.method_7353(class_2561.method_43471("gui.the_dream_table.farm_changed"), true);
            return false;
        }
        // The areas are claimed before progress starts, so a build never runs on unclaimed ground.
        areas.claim(level, template);
        progress.start(session.player(), fromScratch, template.signature());
        session.sync();
        session.tell(class_2561.method_43469("gui.the_dream_table.building", progress.index(), session.totalSteps()));
        return true;
    }

    /** A block that could not be placed: stop, never retry in place. */
    public void placementFailed(class_2338 pos) {
        stop(DreamTableBlockEntity.PHASE_BLOCKED, class_2561.method_43469("gui.the_dream_table.place_failed", pos.method_10263(), pos.method_10264(), pos.method_10260()), pos);
    }

    /** A protected spot: stop, never retry in place. */
    public void protectedSpot(class_2338 pos) {
        stop(DreamTableBlockEntity.PHASE_BLOCKED, class_2561.method_43469("gui.the_dream_table.protected_spot", pos.method_10263(), pos.method_10264(), pos.method_10260()), pos);
    }

    /** Something else stands where the next block goes: stop rather than overwrite it. */
    public void obstruct(class_2338 pos, class_2680 found) {
        stop(DreamTableBlockEntity.PHASE_BLOCKED, class_2561.method_43469("gui.the_dream_table.blocked_at",
                found.method_26204().method_9518()), pos);
    }

    /** The next step needs a material the player hasn't delivered: pause in place. */
    public void missingMaterial() {
        // The "need" phase resumes when the player delivers the step's material through
        // offerFromHand. The sound plays at the table, not at a block.
        stop(DreamTableBlockEntity.PHASE_NEED, class_2561.method_43471("gui.the_dream_table.paused"), session.getPos());
    }

    private void stop(String phase, class_2561 message, class_2338 soundPos) {
        progress.stop(phase);
        session.sync();
        session.tell(message);
        // The sound plays at the given position: the failing block, or the table itself for a
        // pause.
        session.table().sound(class_3417.field_14624.comp_349(), soundPos, 0.8F, 0.5F);
    }

    /** Pause a live build; false if nothing was building. */
    public boolean pause() {
        if (!progress.is(DreamTableBlockEntity.PHASE_BUILDING)) return false;
        progress.stop(DreamTableBlockEntity.PHASE_PAUSED);
        session.sync();
        session.tell(class_2561.method_43469("gui.the_dream_table.paused_build", progress.index(), session.totalSteps()));
        return true;
    }

    /** Every step placed: the farm is done and recorded as finished. */
    public void finish() {
        // The phase becomes "done" before the record. If there is no server level here, tick()
        // records it later.
        progress.stop(DreamTableBlockEntity.PHASE_DONE);
        FarmTemplate template = session.template();
        if (template != null && session.table().method_10997() instanceof class_3218 level) areas.recordFinished(level, template);
        session.sync();
        session.tell(class_2561.method_43471("gui.the_dream_table.done"));
        session.table().sound(class_3417.field_14703, session.getPos(), 0.6F, 1.2F);
    }

    public void advance() {
        progress.advance();
        session.sync();
    }

    public void recordPlaced(boolean costDeducted) {
        progress.recordPlaced(costDeducted);
    }
}
