package com.privino.thedreamtable.farm;

import java.util.Comparator;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3230;

/** Keeps a building table's chunk loaded: a ticket that lapses a few seconds after the build stops renewing it. */
public final class ChunkKeeper {
    private static final class_3230<class_1923> TICKET =
            class_3230.method_20628("the_dream_table", Comparator.comparingLong(class_1923::method_8324), 100);

    private ChunkKeeper() {
    }

    public static void keepTable(class_3218 world, class_2338 pos) {
        class_1923 chunk = new class_1923(pos);
        world.method_14178().method_17297(TICKET, chunk, 2, chunk);
    }
}
