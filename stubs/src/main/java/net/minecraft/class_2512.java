// Stand-in for Minecraft 1.21.1's NbtHelper (nbt.NbtHelper), written from the mod's calls: block states as {Name, Properties}.
package net.minecraft;

public final class class_2512 {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        if (!state.method_28501().isEmpty()) {
            class_2487 props = new class_2487();
            for (class_2769 p : state.method_28501()) props.method_10582(p.method_11899(), p.method_11901(state.method_11654(p)));
            nbt.method_10566("Properties", props);
        }
        return nbt;
    }

    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        // A Name that is not a valid identifier gives air here; Minecraft parses it strictly and
        // throws.
        class_2960 id = nbt.method_10573("Name", 8) ? class_2960.method_12829(nbt.method_10558("Name")) : null;
        var block = id == null ? java.util.Optional.<class_6880.class_6883<class_2248>>empty()
                : blocks.method_46746(class_5321.method_29179(class_7923.field_41175.method_30517(), id));
        if (block.isEmpty()) return class_2246.field_10124.method_9564();
        class_2680 state = block.get().comp_349().method_9564();
        class_2487 props = nbt.method_10562("Properties");
        for (String name : props.method_10541()) {
            class_2769<?> p = block.get().comp_349().method_9595().method_11663(name);
            if (p != null) state = with(state, p, props.method_10558(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> p, String value) {
        // A value the property cannot parse is skipped silently; Minecraft also logs a warning.
        return p.method_11900(value).map(v -> state.method_11657(p, v)).orElse(state);
    }
}
