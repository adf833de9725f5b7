// Stand-in for Minecraft 1.21.1's Registry (registry.Registry), written from the mod's calls.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        method_47985(registry, id, entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return ((class_2370<T>) registry).add(class_5321.method_29179(registry.method_30517(), id), entry);
    }

    class_5321<? extends class_2378<T>> method_30517();
    class_2960 method_10221(T value);
    T method_10223(class_2960 id);
    boolean method_10250(class_2960 id);
    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    default class_7225.class_7226<T> method_46771() { return key -> method_55841(key.method_29177()); }
}
