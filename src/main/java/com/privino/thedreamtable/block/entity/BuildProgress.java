package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.BuildPace;

import java.util.BitSet;
import java.util.UUID;

import net.minecraft.class_2487;

/** Where a session's build stands and which steps it has already done. */
final class BuildProgress {
    /**
     * Both sets are indexed by build step. A paid bit only means something where the placed bit is
     * set.
     */
    private final BitSet placed = new BitSet();
    private final BitSet paid = new BitSet();
    private String phase = DreamTableBlockEntity.PHASE_IDLE;
    private int index;
    private float credit;
    private UUID owner;

    private int pace = BuildPace.DEFAULT;
    /**
     * 0 means no farm recorded yet.
     */
    private long signature;

    /** False once the recorded steps belong to a different farm than the current one. */
    boolean matches(long current) {
        // A signature of 0 matches any farm, so progress with no signature is never rejected.
        return signature == 0 || signature == current;
    }

    /** Marks the current step done, and whether an item paid for it. */
    void recordPlaced(boolean usedItem) {
        placed.set(index);
        // Writing the paid bit explicitly clears a paid mark left from an earlier pass over the
        // same step.
        paid.set(index, usedItem);
    }

    boolean placed(int step) {
        return placed.get(step);
    }

    boolean paid(int step) {
        return paid.get(step);
    }

    BitSet placedSteps() {
        // Returns a copy, so callers cannot change the recorded steps.
        return (BitSet) placed.clone();
    }

    BitSet paidSteps() {
        return (BitSet) paid.clone();
    }

    long signature() {
        return signature;
    }

    String phase() {
        return phase;
    }

    int index() {
        return index;
    }

    UUID owner() {
        return owner;
    }

    int pace() {
        return pace;
    }

    void setPace(int value) {
        this.pace = BuildPace.valid(value);
    }

    boolean is(String expected) {
        return expected.equals(phase);
    }

    /** Building, or stopped part way and able to pick back up. */
    boolean busy() {
        return is(DreamTableBlockEntity.PHASE_BUILDING) || resumable();
    }

    /** Stopped before its end but able to pick back up. */
    boolean resumable() {
        return is(DreamTableBlockEntity.PHASE_BLOCKED)
                || is(DreamTableBlockEntity.PHASE_NEED)
                || is(DreamTableBlockEntity.PHASE_PAUSED);
    }

    /** A fresh start wipes progress; a resume keeps it. */
    void start(UUID player, boolean fromScratch, long currentSignature) {
        owner = player;
        if (fromScratch) {
            // A resume keeps index and both step sets.
            index = 0;
            placed.clear();
            paid.clear();
        }
        // A resume with no recorded signature adopts the current farm's.
        if (fromScratch || signature == 0) {
            signature = currentSignature;
        }
        phase = DreamTableBlockEntity.PHASE_BUILDING;
        // Starting at 1 makes the first tick place at least one block at any pace.
        credit = 1;
    }

    void stop(String nextPhase) {
        phase = nextPhase;
    }

    void advance() {
        index++;
    }

    /** Blocks this tick earns, accruing any fraction of a block until it is a whole one. */
    int due(int blocksPerSecond) {
        // Assumes 20 ticks per second. At 10 blocks per second each tick adds 0.5. From a start of 1
        // the ticks yield 1, 1, 0, 1, 0 and so on. At 30 they alternate 1 and 2.
        credit += blocksPerSecond / 20f;
        int blocks = (int) credit;
        credit -= blocks;
        return blocks;
    }

    void reset(boolean forgetOwner) {
        phase = DreamTableBlockEntity.PHASE_IDLE;
        index = 0;
        credit = 0;
        placed.clear();
        paid.clear();
        // Clearing the signature lets the next start adopt the current farm's.
        signature = 0;
        if (forgetOwner) {
            owner = null;
        }
    }

    void write(class_2487 nbt) {
        // Credit and the step sets are saved, so a reload resumes mid-build without losing a
        // fractional block.
        nbt.method_10582("Phase", phase);
        nbt.method_10569("BuildIndex", index);
        nbt.method_10548("Credit", credit);
        nbt.method_10569("BlocksPerSecond", pace);
        if (owner != null) {
            nbt.method_25927("Owner", owner);
        }
        nbt.method_10544("FarmSignature", signature);
        nbt.method_10564("PlacedSteps", placed.toLongArray());
        nbt.method_10564("PaidSteps", paid.toLongArray());
    }

    /** Only what the screen shows; the step bitsets stay on the server. */
    void writeForClient(class_2487 nbt) {
        nbt.method_10582("Phase", phase);
        nbt.method_10569("BuildIndex", index);
        nbt.method_10569("BlocksPerSecond", pace);
    }

    void read(class_2487 nbt) {
        String stored = nbt.method_10558("Phase");
        // A missing phase reads as empty and becomes idle.
        phase = stored.isEmpty() ? DreamTableBlockEntity.PHASE_IDLE : stored;
        index = Math.max(0, nbt.method_10550("BuildIndex"));
        // Credit is clamped to the range 0 to 1. A missing signature below reads as 0 and matches
        // any farm.
        credit = Math.max(0f, Math.min(1f, nbt.method_10583("Credit")));
        pace = BuildPace.valid(nbt.method_10550("BlocksPerSecond"));
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        signature = nbt.method_10537("FarmSignature");
        // The sets are final, so reading clears and refills them. Missing arrays leave them empty.
        placed.clear();
        placed.or(BitSet.valueOf(nbt.method_10565("PlacedSteps")));
        paid.clear();
        paid.or(BitSet.valueOf(nbt.method_10565("PaidSteps")));
    }
}
