package com.privino.thedreamtable.farm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;

/**
 * Where a design's steps stand in the world. Designs face south: the anchor is the middle of
 * their front edge at their lowest layer, and a farm facing elsewhere is turned about the anchor.
 */
public final class FarmGeometry {
    /** Design bounds by id and signature: min x, y, z, then max x, y, z. */
    private static final Map<String, int[]> BOUNDS = new ConcurrentHashMap<>();

    private FarmGeometry() {
    }

    /** The turn that takes a south-facing design to the facing. */
    public static class_2470 rotation(class_2350 facing) {
        return switch (facing) {
            case field_11039 -> class_2470.field_11463;
            case field_11043 -> class_2470.field_11464;
            case field_11034 -> class_2470.field_11465;
            default -> class_2470.field_11467;
        };
    }

    /** A step's world position for a farm anchored at the origin and turned to the facing. */
    public static class_2338 toAimed(class_2338 origin, class_2350 facing, FarmTemplate template, FarmStep step) {
        return toAimed(origin, facing, template, step.x(), step.y(), step.z());
    }

    static class_2338 toAimed(class_2338 origin, class_2350 facing, FarmTemplate template, int x, int y, int z) {
        int[] bounds = bounds(template);
        // Across: from the middle column; up: from the lowest layer; forward: from the front row.
        int across = x - Math.floorDiv(bounds[0] + bounds[3], 2);
        int forward = z - bounds[2];
        int dx = switch (rotation(facing)) {
            case field_11463 -> -forward;
            case field_11464 -> -across;
            case field_11465 -> forward;
            default -> across;
        };
        int dz = switch (rotation(facing)) {
            case field_11463 -> across;
            case field_11464 -> -forward;
            case field_11465 -> -across;
            default -> forward;
        };
        return new class_2338(origin.method_10263() + dx, origin.method_10264() + y - bounds[1], origin.method_10260() + dz);
    }

    /** The design's bounds; a design without steps is the anchor's block alone. */
    static int[] bounds(FarmTemplate template) {
        return BOUNDS.computeIfAbsent(template.id() + "#" + template.signature(), key -> {
            List<FarmStep> steps = template.steps();
            int[] bounds = steps.isEmpty() ? new int[6]
                    : new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
            for (FarmStep step : steps) {
                int[] at = {step.x(), step.y(), step.z()};
                for (int axis = 0; axis < 3; axis++) {
                    bounds[axis] = Math.min(bounds[axis], at[axis]);
                    bounds[axis + 3] = Math.max(bounds[axis + 3], at[axis]);
                }
            }
            return bounds;
        });
    }
}
