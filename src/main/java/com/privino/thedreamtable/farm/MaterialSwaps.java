package com.privino.thedreamtable.farm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Which items can stand in for a design's material, and the block a swap places. */
public final class MaterialSwaps {
    /** Items that can stand in for one another, by vanilla id path. */
    private static final List<List<String>> GROUPS = List.of(
            List.of("oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling"),
            List.of("dirt", "grass_block", "coarse_dirt"),
            List.of("sand", "red_sand"),
            List.of("cobblestone", "stone", "stone_bricks", "mossy_cobblestone"),
            List.of("oak_fence", "spruce_fence", "birch_fence"),
            List.of("oak_fence_gate", "spruce_fence_gate", "birch_fence_gate"),
            List.of("chest", "barrel"));

    private MaterialSwaps() {
    }

    /** The original first, then its substitutes; empty when the material cannot swap. */
    public static List<class_1792> options(FarmTemplate template, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        for (List<String> group : GROUPS) {
            if (!id.method_12836().equals("minecraft") || !group.contains(id.method_12832())) continue;
            List<class_1792> options = new ArrayList<>(List.of(item));
            for (String other : group) {
                class_2960 otherId = class_2960.method_60656(other);
                if (!otherId.equals(id) && class_7923.field_41178.method_10250(otherId)) {
                    options.add(class_7923.field_41178.method_10223(otherId));
                }
            }
            return options.size() > 1 ? options : List.of();
        }
        return List.of();
    }

    /** The state as swapped: the substitute's block with every property the two share carried over. */
    public static class_2680 apply(class_2680 state, Map<class_1792, class_1792> swaps) {
        class_1792 to = swaps.get(state.method_26204().method_8389());
        return to instanceof class_1747 block
                ? TemplateCodec.with(block.method_7711().method_9564(), TemplateCodec.properties(state))
                : state;
    }
}
