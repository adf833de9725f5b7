// Stand-in for Minecraft 1.21.1's EnumProperty (state.property.EnumProperty), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    @SafeVarargs
    protected class_2754(String name, Class<T> type, T... values) {
        super(name, type);
        // An empty values array means every enum constant here, whereas the game keeps the values
        // empty.
        this.values = List.of(values.length == 0 ? type.getEnumConstants() : values);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) { return new class_2754<>(name, type); }

    @Override public List<T> method_11898() { return values; }
    @Override public String method_11901(T value) { return value.method_15434(); }
}
