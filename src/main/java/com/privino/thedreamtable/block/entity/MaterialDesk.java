package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.FarmTemplate;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_1264;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * The material shelf: the table's physical slots and the {@link MaterialLedger}
 * that books what they deliver, along with any swaps chosen to deviate from
 * the design's materials.
 *
 * <p>Items put into a slot that a material line needs are absorbed into the
 * ledger's deposited count and cleared from the slot. Creative deliveries are
 * tracked as free and are never returned.
 */
final class MaterialDesk {
    /**
     * Must match MaterialLedger's SIZE: shelf slot i is booked against material line i.
     */
    private static final int SIZE = 54;

    private final class_1277 slots = new class_1277(SIZE);
    private final MaterialLedger ledger = new MaterialLedger();
    private final Supplier<FarmTemplate> template;
    /** True only while the slots are deliberately changed by this class. */
    private boolean adjusting;

    /**
     * The listener absorbs and reports only outside edits. This class's own edits run with
     * adjusting set: absorbing empties a slot and draining clears them all. Without the flag those
     * edits would re-enter absorbSlots.
     */
    MaterialDesk(Supplier<FarmTemplate> template, Runnable changed) {
        this.template = template;
        // Slot edits not made by this class are absorbed and reported.
        slots.method_5489(inventory -> {
            if (!adjusting) {
                absorbSlots();
                changed.run();
            }
        });
    }

    class_1277 slots() {
        return slots;
    }

    boolean anyDelivered() {
        return ledger.anyDelivered();
    }

    void reset() {
        ledger.reset();
    }

    // ── Swaps ────────────────────────────────────────────────────────────────

    /** The material a place should settle, after any swap. */
    class_1792 resolve(class_1792 original) {
        return ledger.resolve(original);
    }

    /** The block state a plan should build, after any swap. */
    class_2680 swapState(class_2680 state) {
        return ledger.swapState(state);
    }

    Map<class_1792, class_1792> swaps() {
        return ledger.swaps();
    }

    void restoreSwaps(Map<class_1792, class_1792> saved) {
        ledger.restoreSwaps(saved);
    }

    List<class_1792> swapOptions(int slot) {
        return ledger.swapOptions(template.get(), slot);
    }

    boolean untouched(int slot) {
        return ledger.untouched(slot);
    }

    boolean swap(int slot, int optionIndex) {
        return ledger.swap(template.get(), slot, optionIndex);
    }

    // ── Deposits ─────────────────────────────────────────────────────────────

    /** Book as much of the stack as the current design still needs; returns the amount taken. */
    int accept(class_1799 stack, boolean creative) {
        FarmTemplate farm = template.get();
        // A missing design or an empty stack takes nothing.
        return farm == null || stack.method_7960() ? 0 : ledger.accept(farm, stack, creative);
    }

    /** True once every line is fully deposited. */
    boolean complete() {
        FarmTemplate farm = template.get();
        return farm != null && ledger.complete(farm);
    }

    int deposited(int slot) {
        return ledger.deposited(slot);
    }

    int supplied(int slot) {
        return ledger.supplied(slot);
    }

    // ── Shelf withdrawals ────────────────────────────────────────────────────

    /** Delivered stock of an item across all its lines. */
    int stored(class_1792 item) {
        FarmTemplate farm = template.get();
        return farm == null ? 0 : ledger.stored(farm, item);
    }

    boolean has(class_1792 item) {
        FarmTemplate farm = template.get();
        return farm != null && ledger.has(farm, item);
    }

    /** Withdraw one block from the shelf. Returns whether a non-free item was spent. */
    boolean spend(class_1792 item) {
        FarmTemplate farm = template.get();
        return farm != null && ledger.consume(farm, item);
    }

    // ── Draining ─────────────────────────────────────────────────────────────

    /**
     * Empty the shelf back to the receiver, or drop it at the table when there
     * is none. Free creative items are never part of the return.
     */
    void returnAll(class_1937 world, class_2338 table, class_1657 receiver) {
        // The flag stays set through the slot clear below, so the clear isn't read as a delivery.
        // The finally block resets it even if a drop throws.
        adjusting = true;
        try {
            for (class_1799 stack : ledger.drain(template.get())) {
                // Into the inventory first.
                if (receiver != null && receiver.method_31548().method_7394(stack) && stack.method_7960()) {
                    continue;
                }
                // Whatever the inventory couldn't take is dropped.
                if (receiver != null) {
                    receiver.method_7328(stack, false);
                } else if (world != null) {
                    class_1264.method_5449(world, table.method_10263() + 0.5,
                            table.method_10264() + 0.5, table.method_10260() + 0.5, stack);
                }
            }
            slots.method_5448();
        } finally {
            adjusting = false;
        }
    }

    /**
     * Reconcile slot edits: anything in a needed item's slot counts as a
     * delivery, the rest stays in the slots.
     */
    private void absorbSlots() {
        FarmTemplate farm = template.get();
        if (farm == null) {
            return;
        }
        adjusting = true;
        try {
            ledger.absorb(farm, slots);
        } finally {
            adjusting = false;
        }
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    void write(class_2487 nbt, class_7225.class_7874 lookup) {
        nbt.method_10566("Materials", slots.method_7660(lookup));
        ledger.write(nbt);
    }

    /** Ledger only; the slots aren't sent to the client. */
    void writeForClient(class_2487 nbt) {
        ledger.write(nbt);
    }

    /** Slots are loaded first; whatever they hold is absorbed after the ledger is read. */
    void read(class_2487 nbt, class_7225.class_7874 lookup) {
        // Loading with adjusting set keeps the listener from absorbing against the old ledger.
        // Absorbing after ledger.read adds what the slots hold on top of the saved counts.
        adjusting = true;
        try {
            slots.method_5448();
            if (nbt.method_10573("Materials", 9)) {
                slots.method_7659(nbt.method_10554("Materials", 10), lookup);
            }
        } finally {
            adjusting = false;
        }
        ledger.read(nbt);
        absorbSlots();
    }
}
