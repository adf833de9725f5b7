// Stand-in for Minecraft 1.21.1's BlockEntityType (block.entity.BlockEntityType), with the vanilla containers' types.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    static {
        class_2966.content();
        class_2966.CONTAINERS.forEach((id, size) -> {
            class_2591<?>[] type = new class_2591<?>[1];
            type[0] = class_2378.method_10230(class_7923.field_41181, id, class_2592.<class_2621>method_20528(
                    (pos, state) -> new class_2621(type[0], pos, state, size), class_7923.field_41175.method_10223(id)).method_11034(null));
        });
    }

    private final class_5559<? extends T> field_11892;

    /**
     * Keeps only the factory; the blocks and the data-fixer type are dropped, whereas Minecraft
     * keeps the block set to check which states the type supports.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks, Type<?> type) { field_11892 = factory; }

    public T method_11032(class_2338 pos, class_2680 state) { return field_11892.create(pos, state); }
    public static class_2960 method_11033(class_2591<?> type) { return class_7923.field_41181.method_10221(type); }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> field_11915;
        private final Set<class_2248> field_19316;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            field_11915 = factory;
            field_19316 = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(Type<?> type) { return new class_2591<>(field_11915, field_19316, type); }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
