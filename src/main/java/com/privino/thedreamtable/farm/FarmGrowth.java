package com.privino.thedreamtable.farm;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/**
 * The steps a farm grows by itself once built: the cane, cactus, bamboo and kelp above a planted
 * one, and the logs and leaves of a tree over its sapling. They cost nothing and are never built.
 */
public final class FarmGrowth {
    /** Plants that grow up out of the same plant below them. */
    private static final Set<String> STACKING = Set.of("sugar_cane", "cactus", "bamboo", "kelp", "kelp_plant");
    /** How far from its sapling a tree's crown spreads. */
    private static final int CROWN = 4;
    private static final Map<String, BitSet> GROWTH = new ConcurrentHashMap<>();

    private FarmGrowth() {
    }

    public static boolean isGrowth(FarmTemplate template, int index) {
        return GROWTH.computeIfAbsent(template.id() + "#" + template.signature(), key -> scan(template)).get(index);
    }

    private static BitSet scan(FarmTemplate template) {
        List<FarmStep> steps = template.steps();
        Map<class_2338, String> blocks = new HashMap<>();
        List<FarmStep> saplings = new ArrayList<>();
        for (FarmStep step : steps) {
            String name = name(step.state());
            if (name == null) continue;
            blocks.put(new class_2338(step.x(), step.y(), step.z()), name);
            if (name.endsWith("_sapling") || name.equals("mangrove_propagule")) saplings.add(step);
        }
        BitSet growth = new BitSet();
        for (int index = 0; index < steps.size(); index++) {
            FarmStep step = steps.get(index);
            String name = name(step.state());
            if (name == null) continue;
            String below = blocks.get(new class_2338(step.x(), step.y() - 1, step.z()));
            // Kelp's top and its stalk are one plant.
            boolean stacked = STACKING.contains(name) && below != null
                    && (below.equals(name) || name.startsWith("kelp") && below.startsWith("kelp"));
            growth.set(index, stacked || (name.endsWith("_log") || name.endsWith("_leaves"))
                    && saplings.stream().anyMatch(sapling -> sapling.y() < step.y()
                            && Math.abs(sapling.x() - step.x()) <= CROWN && Math.abs(sapling.z() - step.z()) <= CROWN));
        }
        return growth;
    }

    private static String name(class_2680 state) {
        return state == null ? null : class_7923.field_41175.method_10221(state.method_26204()).method_12832();
    }
}
