package com.privino.thedreamtable.farm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

/**
 * What a built farm's containers hold: every container standing where the design puts a block.
 */
public final class FarmStorage {
    private FarmStorage() {
    }

    /**
     * The farm's store. Items are summed per item, most held first; capacity counts each slot as
     * the items it could hold (an empty slot as the container's stack size).
     */
    public record Contents(List<class_1799> items, int stored, int capacity, int containers) {
    }

    /** Reads the containers, or null while the farm's ground is not loaded (nothing is loaded for it). */
    public static Contents contents(class_3218 world, FarmTemplate template, FarmSite site) {
        if (site.anchor() == null || !FarmLoader.loaded(world, site.footprint(template))) {
            return null;
        }
        Map<class_1792, Integer> held = new LinkedHashMap<>();
        int stored = 0;
        int capacity = 0;
        int containers = 0;
        for (FarmStep step : template.steps()) {
            if (step.state() == null
                    || !(world.method_8321(FarmGeometry.toAimed(site.anchor(), site.facing(), template, step)) instanceof class_1263 inventory)) {
                continue;
            }
            containers++;
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                capacity += stack.method_7960() ? inventory.method_5444() : Math.min(inventory.method_5444(), stack.method_7914());
                if (!stack.method_7960()) {
                    stored += stack.method_7947();
                    held.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
                }
            }
        }
        List<class_1799> items = new ArrayList<>();
        held.forEach((item, count) -> items.add(new class_1799(item, count)));
        items.sort(Comparator.comparingInt(class_1799::method_7947).reversed());
        return new Contents(items, stored, capacity, containers);
    }
}
