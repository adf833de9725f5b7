/*
 * Turns a farm template into per-block lists of model quads for drawing, each quad with its tint
 * and the index of the solid step that hides it. build makes two passes over the steps: the first
 * places each block state (swapped, and rotated when a facing is given) and records which
 * positions hold solid blocks; the second asks each block's model for its quads and marks side
 * quads whose neighbour is solid. of caches that result under a key of template, signature, swap
 * key and facing, and outside derives from the unrotated result a copy without the hidden quads.
 * Both share one small least-recently-used cache, which the registered reload listener empties.
 */
package com.privino.thedreamtable.client;

import com.privino.thedreamtable.farm.FarmGeometry;
import com.privino.thedreamtable.farm.FarmStep;
import com.privino.thedreamtable.farm.FarmTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_324;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_5819;
import net.minecraft.class_777;

public final class FarmFaces {
    private static final int CACHED = 8;
    /**
     * Access-ordered map whose removeEldestEntry drops the least recently used entry once a ninth
     * is added, so at most CACHED lists are held; an outside entry and the unrotated entry it is
     * built from count as two.
     */
    private static final Map<String, List<Part>> CACHE = new LinkedHashMap<>(16, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<Part>> eldest) {
            return size() > CACHED;
        }
    };

    private FarmFaces() {
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655("the_dream_table", "farm_faces");
            }

            @Override
            public void method_14491(class_3300 manager) {
                // Drops every cached list, so the next of or outside call rebuilds its parts from
                // the models in place after the reload.
                CACHE.clear();
            }
        });
    }

    public static List<Part> of(FarmTemplate template, String swapKey, UnaryOperator<class_2680> swap, class_2350 facing) {
        // Only swapKey stands for the swap function in the key, so two swaps that map states
        // differently need different swapKeys; e.g. id farm, signature 7, swapKey s and no facing
        // give farm#7#s#-.
        String key = template.id() + "#" + template.signature() + "#" + swapKey + "#" + (facing == null ? "-" : facing.method_15434());
        return CACHE.computeIfAbsent(key, k -> build(template, swap, facing));
    }

    /**
     * The miniature shows only the exterior: faces covered by a solid neighbour are dropped,
     * animated parts are kept whole. Cached under its own key next to the unrotated parts.
     */
    public static List<Part> outside(FarmTemplate template, String swapKey, UnaryOperator<class_2680> swap) {
        String key = template.id() + "#" + template.signature() + "#" + swapKey + "#outside";
        List<Part> cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        // Fetched before computeIfAbsent because of can insert into CACHE, and a HashMap-based map
        // throws ConcurrentModificationException when its mapping function changes the map.
        List<Part> all = of(template, swapKey, swap, null);
        return CACHE.computeIfAbsent(key, k -> {
            List<Part> outside = new ArrayList<>();
            for (Part part : all) {
                // Animated parts are built with no quads, so there is nothing to filter.
                if (part.animated()) {
                    outside.add(part);
                    continue;
                }
                List<class_777> quads = new ArrayList<>();
                List<Integer> tints = new ArrayList<>();
                for (int q = 0; q < part.quads().size(); q++) {
                    if (part.covered(q)) {
                        continue;
                    }
                    quads.add(part.quads().get(q));
                    tints.add(part.tints()[q]);
                }
                // A block whose every quad is hidden leaves no part at all.
                if (quads.isEmpty()) {
                    continue;
                }
                // Every kept quad is uncovered, so the copy marks each one with -1.
                int[] none = new int[quads.size()];
                Arrays.fill(none, -1);
                outside.add(new Part(part.step(), part.pos(), part.state(), List.copyOf(quads),
                        tints.stream().mapToInt(Integer::intValue).toArray(), none, false, part.fallback()));
            }
            return List.copyOf(outside);
        });
    }

    private static List<Part> build(FarmTemplate template, UnaryOperator<class_2680> swap, class_2350 facing) {
        // Keyed by the position's long form; when two steps share a position the later state wins,
        // and parts for both steps are built from it.
        Map<Long, class_2680> states = new HashMap<>();
        List<FarmStep> steps = template.steps();
        // aimed[i] stays null for entity steps and steps without a state, which is how the second
        // pass skips them.
        class_2338[] aimed = new class_2338[steps.size()];
        Map<Long, Integer> solid = new HashMap<>();
        for (int i = 0; i < steps.size(); i++) {
            FarmStep step = steps.get(i);
            if (step.isEntity() || step.state() == null) {
                continue;
            }
            class_2680 state = swap.apply(step.state());
            class_2338 at;
            if (facing == null) {
                at = new class_2338(step.x(), step.y(), step.z());
            } else {
                state = state.method_26186(FarmGeometry.rotation(facing));
                at = FarmGeometry.toAimed(class_2338.field_10980, facing, template, step);
            }
            aimed[i] = at;
            states.put(at.method_10063(), state);
            // Stores the step index of the solid block here, so a neighbour's quad can record
            // which step hides it.
            if (state.method_26216(class_2682.field_12294, class_2338.field_10980)) {
                solid.put(at.method_10063(), i);
            }
        }

        class_310 client = class_310.method_1551();
        class_324 colors = client.method_1505();
        class_5819 random = class_5819.method_43047();
        List<Part> parts = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            class_2338 at = aimed[i];
            if (at == null) {
                continue;
            }
            class_2680 state = states.get(at.method_10063());
            class_2464 shape = state.method_26217();
            // Blocks with this shape yield no part.
            if (shape == class_2464.field_11455) {
                continue;
            }
            class_1087 model = client.method_1541().method_3349(state);
            // Blocks with this shape become animated parts with no quads; FarmMiniature draws them
            // from the state through the block renderer.
            if (shape == class_2464.field_11456) {
                parts.add(new Part(i, at, state, List.of(), new int[0], new int[0], true, model.method_4711()));
                continue;
            }

            List<class_777> quads = new ArrayList<>();
            List<Integer> covers = new ArrayList<>();
            for (class_2350 side : class_2350.values()) {
                // Reseeding with the position before each query makes the model's random choices
                // depend only on the position, so every side, the loose quads and every rebuild
                // use the same variant.
                random.method_43052(at.method_10063());
                List<class_777> faces = model.method_4707(state, side, random);
                // A side quad takes the index of the solid step one block away on that side, or
                // -1; e.g. if step 3 is solid and sits next to this block, the quads on the side
                // facing it get 3.
                int cover = solid.getOrDefault(at.method_10093(side).method_10063(), -1);
                quads.addAll(faces);
                faces.forEach(q -> covers.add(cover));
            }
            random.method_43052(at.method_10063());
            List<class_777> loose = model.method_4707(state, null, random);
            quads.addAll(loose);
            // Quads not tied to a side are never counted as covered.
            loose.forEach(q -> covers.add(-1));

            int[] tints = new int[quads.size()];
            int[] coveredBy = new int[quads.size()];
            for (int q = 0; q < quads.size(); q++) {
                tints[q] = tint(colors, state, quads.get(q));
                coveredBy[q] = covers.get(q);
            }
            parts.add(new Part(i, at, state, List.copyOf(quads), tints, coveredBy, false, model.method_4711()));
        }
        return List.copyOf(parts);
    }

    private static int tint(class_324 colors, class_2680 state, class_777 quad) {
        // Returns -1, which draw reads as untinted white, for quads without a tint index and when
        // the color lookup, asked with no world or position, throws.
        if (!quad.method_3360()) {
            return -1;
        }
        try {
            return colors.method_1697(state, null, null, quad.method_3359());
        } catch (RuntimeException noDefault) {
            return -1;
        }
    }

    public record Part(
            int step,
            class_2338 pos,
            class_2680 state,
            List<class_777> quads,
            int[] tints,
            /** Per quad: the solid neighbour on its side, or -1. */
            int[] coveredBy,
            boolean animated,
            class_1058 fallback
    ) {
        /**
         * Covered when the stored value is a step index; 0 is a valid index, so only -1 means
         * uncovered.
         */
        public boolean covered(int quad) {
            return coveredBy[quad] >= 0;
        }
    }
}
