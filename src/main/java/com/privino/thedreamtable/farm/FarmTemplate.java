package com.privino.thedreamtable.farm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;

/**
 * A farm design: its steps, bottom layer first, the material lines they cost and a signature
 * that changes whenever the steps do.
 */
public record FarmTemplate(String id, List<FarmStep> steps, List<MaterialSpec> materials, long signature) {
    /** Layer by layer; in a layer the blocks first, then the entities that stand on them. */
    private static final Comparator<FarmStep> ORDER = Comparator.comparingInt(FarmStep::y)
            .thenComparing(FarmStep::isEntity).thenComparingInt(FarmStep::z).thenComparingInt(FarmStep::x);

    static FarmTemplate of(String id, List<FarmStep> steps) {
        List<FarmStep> sorted = new ArrayList<>(steps);
        sorted.sort(ORDER);
        sorted = List.copyOf(sorted);
        long signature = 1;
        for (FarmStep step : sorted) {
            String what = step.isEntity() ? step.entity().method_10558("id") : TemplateCodec.key(step.state());
            signature = signature * 1_000_003L + ((step.x() * 31L + step.y()) * 31L + step.z()) * 31L + what.hashCode();
        }
        // 0 means "no signature" to BuildProgress, so it is never one.
        signature = signature == 0 ? 1 : signature;
        // Growth steps are asked about on the bare template: they cost nothing, so they make no line.
        FarmTemplate bare = new FarmTemplate(id, sorted, List.of(), signature);
        Map<class_1792, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            class_1792 item = sorted.get(i).item();
            if (item != null && !FarmGrowth.isGrowth(bare, i)) {
                counts.merge(item, 1, Integer::sum);
            }
        }
        List<MaterialSpec> materials = new ArrayList<>();
        counts.forEach((item, count) -> materials.add(new MaterialSpec(item, count)));
        return new FarmTemplate(id, sorted, List.copyOf(materials), signature);
    }
}
