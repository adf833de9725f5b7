package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.client.DreamTableHologram;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;

/**
 * What the server says about the project right now, read the way the panel needs it.
 *
 * <p>These are facts about the synced state, not about any one page, so they are
 * decided here once rather than in every caller.
 */
public final class ProjectState {

    /**
     * Compared directly with handler.getPhase(), so these numbers must match the phase values the
     * handler syncs.
     */
    public static final int IDLE = 0;
    public static final int BUILDING = 1;
    public static final int BLOCKED = 2;
    public static final int DONE = 3;
    public static final int WAITING = 4;
    public static final int PAUSED = 5;

    private ProjectState() {}

    /** Whether a build is running, or stopped partway. */
    public static boolean inProgress(DreamTableScreenHandler handler) {
        // BLOCKED, WAITING and PAUSED count as in progress as well as BUILDING; IDLE and DONE do
        // not.
        return handler.getPhase() == BUILDING || resumable(handler);
    }

    /** Whether the build is stopped partway and can be picked up again. */
    public static boolean resumable(DreamTableScreenHandler handler) {
        int phase = handler.getPhase();
        return phase == BLOCKED || phase == WAITING || phase == PAUSED;
    }

    /**
     * Whether the panel should refuse a different farm for the duration.
     *
     * <p>Revisiting the selected farm is always allowed.
     */
    public static boolean locked(DreamTableScreenHandler handler) {
        // No selection, or a finished build, never locks, even with a hologram placement pending.
        if (handler.getSelectedFarm().isEmpty() || handler.getPhase() == DONE) return false;
        // A pending hologram placement counts as under construction, the same as a running build.
        if (inProgress(handler) || DreamTableHologram.hasPlacement()) return true;
        // An unknown farm locks only through the checks above; material slots cannot lock it.
        FarmTemplate template = FarmTemplates.get(handler.getSelectedFarm());
        if (template == null) return false;
        for (int slot = 0; slot < template.materials().size(); slot++) {
            // A single supplied item in any slot locks the choice of farm.
            if (handler.supplied(slot) > 0) return true;
        }
        return false;
    }

    /**
     * Checks deposited against each slot's required count; a farm with no materials passes.
     */
    public static boolean hasAllMaterials(DreamTableScreenHandler handler) {
        FarmTemplate template = FarmTemplates.get(handler.getSelectedFarm());
        if (template == null) return false;

        for (int slot = 0; slot < template.materials().size(); slot++) {
            if (handler.deposited(slot) < template.materials().get(slot).count()) return false;
        }
        return true;
    }

    /**
     * Whether this farm can be confirmed: any build under way, or an idle table with
     * a known farm selected.
     */
    public static boolean canBuild(DreamTableScreenHandler handler) {
        int phase = handler.getPhase();
        // DONE is never buildable here, and IDLE needs the selected farm to have a template.
        if (phase == BUILDING || resumable(handler)) return true;
        return phase == IDLE && FarmTemplates.get(handler.getSelectedFarm()) != null;
    }
}
