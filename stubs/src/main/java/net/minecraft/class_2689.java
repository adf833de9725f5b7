// Stand-in for Minecraft 1.21.1's StateManager (state.StateManager), written from the mod's calls: every combination of property values, built once.
package net.minecraft;

import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;

public class class_2689<O, S extends class_2688<O, S>> {
    private final SortedMap<String, class_2769<?>> properties;
    private final List<S> states = new ArrayList<>();

    private class_2689(O owner, SortedMap<String, class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.properties = properties;
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(owner, Collections.unmodifiableMap(combo));
            states.add(state);
            byEntries.put(combo, state);
        }
        for (S state : states) state.createWithTable(byEntries);
    }

    public S method_11664() { return states.get(0); }
    public class_2769<?> method_11663(String name) { return properties.get(name); }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> namedProperties = new HashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> p : properties) {
                if (!p.method_11899().matches("^[a-z0-9_]+$")) throw new IllegalArgumentException(owner + " has invalidly named property: " + p.method_11899());
                if (p.method_11898().size() <= 1) throw new IllegalArgumentException(owner + " attempted use property " + p.method_11899() + " with <= 1 possible values");
                // The game also rejects a repeated property name and any value name outside this
                // pattern; in this stub a repeated name just replaces the earlier property.
                namedProperties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(Function<O, S> defaultStateGetter, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            // defaultStateGetter is ignored in this stub, whereas the game uses it to build the
            // states' codec.
            return new class_2689<>(owner, new TreeMap<>(namedProperties), factory);
        }
    }
}
