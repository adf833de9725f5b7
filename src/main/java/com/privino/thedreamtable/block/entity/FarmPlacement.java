package com.privino.thedreamtable.block.entity;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;

/**
 * Where the designer has set the farm down and which way it faces.
 *
 * <p>Both are saved with the table; the facing is always kept horizontal,
 * and a missing or vertical facing falls back to the default.
 */
final class FarmPlacement {
    /**
     * Null means the farm isn't placed; placed() and write() both depend on that.
     */
    private class_2338 anchor;
    private class_2350 facing = class_2350.field_11035;

    class_2338 anchor() {
        return anchor;
    }

    class_2350 facing() {
        return facing;
    }

    boolean placed() {
        return anchor != null;
    }

    /** Place (or move) the farm; a non-horizontal {@code facing} becomes the default. */
    void set(class_2338 anchor, class_2350 facing) {
        this.anchor = anchor;
        this.facing = horizontal(facing);
    }

    void clear() {
        anchor = null;
        facing = class_2350.field_11035;
    }

    void write(class_2487 nbt) {
        nbt.method_10582("FarmFacing", facing.method_15434());
        // The anchor is written only when set. read() tests AnchorX alone, so a table saved
        // without an anchor reads back with a null anchor.
        if (anchor != null) {
            nbt.method_10569("AnchorX", anchor.method_10263());
            nbt.method_10569("AnchorY", anchor.method_10264());
            nbt.method_10569("AnchorZ", anchor.method_10260());
        }
    }

    void read(class_2487 nbt) {
        // An unknown or vertical saved facing reads back as the default.
        facing = horizontal(class_2350.method_10168(nbt.method_10558("FarmFacing")));
        anchor = nbt.method_10573("AnchorX", 3)
                ? new class_2338(nbt.method_10550("AnchorX"), nbt.method_10550("AnchorY"), nbt.method_10550("AnchorZ"))
                : null;
    }

    /** Clamp to a horizontal facing: a farm stands on the land. */
    private static class_2350 horizontal(class_2350 facing) {
        // A null facing, such as one read from an unknown saved name, also falls back to the
        // default.
        return facing != null && facing.method_10166().method_10179() ? facing : class_2350.field_11035;
    }
}
