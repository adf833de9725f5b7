// Stand-in for Minecraft 1.21.1's Property (state.property.Property), written from the mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) { this.name = name; this.type = type; }

    public String method_11899() { return name; }
    public abstract List<T> method_11898();
    public abstract String method_11901(T value);
    public Optional<T> method_11900(String text) {
        for (T v : method_11898()) if (method_11901(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof class_2769<?> p && p.name.equals(name) && p.type == type && p.method_11898().equals(method_11898());
    }
    /**
     * Recomputed on each call, where Minecraft computes the hash once and caches it.
     */
    @Override public int hashCode() { return 31 * (31 * name.hashCode() + type.hashCode()) + method_11898().hashCode(); }
    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", clazz=" + type + ", values=" + method_11898() + "}"; }
}
