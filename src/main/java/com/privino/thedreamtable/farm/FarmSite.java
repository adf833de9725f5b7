package com.privino.thedreamtable.farm;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;

/** Where a table's farm goes: the table that builds it, the anchor it stands on, the way it faces. */
public record FarmSite(class_2338 table, class_2338 anchor, class_2350 facing) {

    /** The blocks the farm takes up in the world, once turned to its facing. */
    public class_238 footprint(FarmTemplate template) {
        int[] bounds = FarmGeometry.bounds(template);
        class_2338 one = FarmGeometry.toAimed(anchor, facing, template, bounds[0], bounds[1], bounds[2]);
        class_2338 two = FarmGeometry.toAimed(anchor, facing, template, bounds[3], bounds[4], bounds[5]);
        // Corners are block corners, so the far side reaches one past the last block.
        return new class_238(Math.min(one.method_10263(), two.method_10263()), one.method_10264(),
                Math.min(one.method_10260(), two.method_10260()), Math.max(one.method_10263(), two.method_10263()) + 1,
                two.method_10264() + 1, Math.max(one.method_10260(), two.method_10260()) + 1);
    }

    /** Inside the world's height limits. */
    public boolean fits(class_1937 world, FarmTemplate template) {
        class_238 box = footprint(template);
        return box.field_1322 >= world.method_31607() && box.field_1325 <= world.method_31600();
    }

    void write(class_2487 nbt) {
        nbt.method_10544("Table", table.method_10063());
        if (anchor != null) nbt.method_10544("Anchor", anchor.method_10063());
        nbt.method_10582("Facing", facing.method_15434());
    }

    /** A site saved without an anchor reads back without one. */
    static FarmSite read(class_2487 nbt) {
        class_2350 facing = class_2350.method_10168(nbt.method_10558("Facing"));
        return new FarmSite(class_2338.method_10092(nbt.method_10537("Table")),
                nbt.method_10573("Anchor", 4) ? class_2338.method_10092(nbt.method_10537("Anchor")) : null,
                facing == null ? class_2350.field_11035 : facing);
    }
}
