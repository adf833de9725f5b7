// Stand-in for Minecraft 1.21.1's State (state.State), written from the mod's calls: property values with a table of neighbours.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> entries;
    private Map<class_2769<?>, Map<Comparable<?>, S>> withTable;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) { this.field_24739 = owner; this.entries = entries; }

    public Collection<class_2769<?>> method_28501() { return entries.keySet(); }
    public <T extends Comparable<T>> boolean method_28498(class_2769<T> property) { return entries.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = entries.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        S next = withTable.get(property).get(value);
        if (next == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739 + ", it is not an allowed value");
        return next;
    }

    /**
     * A second call silently rebuilds the table; Minecraft throws IllegalStateException if it
     * already exists.
     */
    void createWithTable(Map<Map<class_2769<?>, Comparable<?>>, S> states) {
        withTable = new HashMap<>();
        for (class_2769<?> p : entries.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> v : p.method_11898()) {
                Map<class_2769<?>, Comparable<?>> key = new java.util.LinkedHashMap<>(entries);
                key.put(p, v);
                row.put(v, states.get(key));
            }
            withTable.put(p, row);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected String propertiesString() {
        return entries.isEmpty() ? "" : entries.entrySet().stream()
                .map(e -> e.getKey().method_11899() + "=" + ((class_2769) e.getKey()).method_11901((Comparable) e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }
}
