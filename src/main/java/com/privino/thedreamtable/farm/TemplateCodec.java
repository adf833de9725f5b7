package com.privino.thedreamtable.farm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * A design as NBT in the structure-file format a structure block saves (palette, blocks with pos
 * and state, entities with blockPos and nbt). The built-in designs, imported files and the wire
 * all go through decode.
 */
public final class TemplateCodec {
    private TemplateCodec() {
    }

    public static class_2487 encode(FarmTemplate template) {
        class_2499 palette = new class_2499();
        class_2499 blocks = new class_2499();
        class_2499 entities = new class_2499();
        Map<class_2680, Integer> indexes = new HashMap<>();
        for (FarmStep step : template.steps()) {
            class_2487 entry = new class_2487();
            if (step.isEntity()) {
                entry.method_10566("blockPos", ints(step.x(), step.y(), step.z()));
                entry.method_10566("nbt", step.entity());
                entities.add(entry);
                continue;
            }
            Integer index = indexes.get(step.state());
            if (index == null) {
                index = palette.size();
                indexes.put(step.state(), index);
                class_2487 state = new class_2487();
                state.method_10582("Name", class_7923.field_41175.method_10221(step.state().method_26204()).toString());
                state.method_10566("Properties", properties(step.state()));
                palette.add(state);
            }
            entry.method_10566("pos", ints(step.x(), step.y(), step.z()));
            entry.method_10569("state", index);
            blocks.add(entry);
        }
        class_2487 nbt = new class_2487();
        nbt.method_10566("palette", palette);
        nbt.method_10566("blocks", blocks);
        nbt.method_10566("entities", entities);
        return nbt;
    }

    /**
     * Air and blocks this game does not know are left out, as are palette indexes out of range;
     * the design is moved so its lowest corner is 0, 0, 0.
     */
    public static FarmTemplate decode(String id, class_2487 nbt) {
        List<class_2680> palette = new ArrayList<>();
        class_2499 states = nbt.method_10554("palette", 10);
        for (int i = 0; i < states.size(); i++) {
            palette.add(state(states.method_10602(i)));
        }
        List<FarmStep> steps = new ArrayList<>();
        class_2499 blocks = nbt.method_10554("blocks", 10);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            int index = block.method_10550("state");
            class_2680 state = index >= 0 && index < palette.size() ? palette.get(index) : null;
            if (state != null && !state.method_26215()) {
                class_2499 pos = block.method_10554("pos", 3);
                steps.add(new FarmStep(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2), state,
                        cost(state.method_26204().method_8389()), null));
            }
        }
        class_2499 entities = nbt.method_10554("entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            class_2487 entity = entities.method_10602(i);
            class_2499 pos = entity.method_10554("blockPos", 3);
            class_2487 data = entity.method_10562("nbt");
            // An entity costs the item of its own id (armor stand, item frame...); a mob costs nothing.
            class_2960 item = class_2960.method_12829(data.method_10558("id"));
            steps.add(new FarmStep(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2), null,
                    item != null && class_7923.field_41178.method_10250(item) ? cost(class_7923.field_41178.method_10223(item)) : null, data));
        }
        int[] min = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        for (FarmStep step : steps) {
            min[0] = Math.min(min[0], step.x());
            min[1] = Math.min(min[1], step.y());
            min[2] = Math.min(min[2], step.z());
        }
        steps.replaceAll(step -> new FarmStep(step.x() - min[0], step.y() - min[1], step.z() - min[2],
                step.state(), step.item(), step.entity()));
        return FarmTemplate.of(id, steps);
    }

    /** A palette entry's state, or null for a block this game does not know. */
    static class_2680 state(class_2487 nbt) {
        class_2960 name = class_2960.method_12829(nbt.method_10558("Name"));
        return name == null || !class_7923.field_41175.method_10250(name) ? null
                : with(class_7923.field_41175.method_10223(name).method_9564(), nbt.method_10562("Properties"));
    }

    /** The state with every property it has set from the named values; unknown names and values are skipped. */
    static class_2680 with(class_2680 state, class_2487 properties) {
        for (class_2769<?> property : state.method_28501()) {
            if (properties.method_10545(property.method_11899())) {
                state = parsed(state, property, properties.method_10558(property.method_11899()));
            }
        }
        return state;
    }

    static class_2487 properties(class_2680 state) {
        class_2487 nbt = new class_2487();
        for (class_2769<?> property : state.method_28501()) {
            nbt.method_10582(property.method_11899(), value(state, property));
        }
        return nbt;
    }

    /** The block id and its property values as one text, the same for equal states. */
    static String key(class_2680 state) {
        StringBuilder key = new StringBuilder(class_7923.field_41175.method_10221(state.method_26204()).toString());
        for (class_2769<?> property : state.method_28501()) {
            key.append(',').append(property.method_11899()).append('=').append(value(state, property));
        }
        return key.toString();
    }

    private static <T extends Comparable<T>> class_2680 parsed(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(chosen -> state.method_11657(property, chosen)).orElse(state);
    }

    private static <T extends Comparable<T>> String value(class_2680 state, class_2769<T> property) {
        return property.method_11901(state.method_11654(property));
    }

    /** Null for an item that costs nothing: air, the item of a fluid. */
    private static class_1792 cost(class_1792 item) {
        return item.method_7854().method_7960() ? null : item;
    }

    private static class_2499 ints(int x, int y, int z) {
        class_2499 list = new class_2499();
        list.add(class_2497.method_23247(x));
        list.add(class_2497.method_23247(y));
        list.add(class_2497.method_23247(z));
        return list;
    }
}
