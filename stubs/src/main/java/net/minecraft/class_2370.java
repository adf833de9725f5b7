// Stand-in for Minecraft 1.21.1's SimpleRegistry (registry.SimpleRegistry), written from the mod's calls.
package net.minecraft;

import java.util.*;
import java.util.function.Consumer;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
    private final Consumer<T> onAdd;

    public class_2370(class_5321<? extends class_2378<T>> key) { this(key, v -> { }); }
    class_2370(class_5321<? extends class_2378<T>> key, Consumer<T> onAdd) { this.key = key; this.onAdd = onAdd; }

    /**
     * This stub has no freeze step, so entries can be added at any time. Minecraft throws once a
     * registry has been frozen after bootstrap.
     */
    class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
        Objects.requireNonNull(value);
        if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
        byId.put(entryKey.method_29177(), ref);
        byValue.put(value, ref);
        onAdd.accept(value);
        return ref;
    }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = byValue.get(value);
        return ref == null ? null : ref.method_40237().method_29177();
    }
    @Override public T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
        return ref == null ? null : ref.comp_349();
    }
    @Override public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    @Override public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) { return Optional.ofNullable(byId.get(id)); }
    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
