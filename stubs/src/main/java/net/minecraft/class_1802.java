// Stand-in for Minecraft 1.21.1's Items (item.Items), written from the mod's calls: constants looked up by vanilla id after Bootstrap.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = get("air");
    public static final class_1792 field_23256 = get("lodestone");
    public static final class_1792 field_8238 = get("structure_block");
    public static final class_1792 field_8619 = get("repeater");
    public static final class_1792 field_8793 = get("redstone_block");
    public static final class_1792 field_8857 = get("comparator");
    public static final class_1792 field_27070 = get("spyglass");
    public static final class_1792 field_8529 = get("book");
    public static final class_1792 field_8557 = get("clock");

    /**
     * Looks up an item that is already registered and throws if it is absent, while Minecraft's
     * Items registers each one itself.
     */
    private static class_1792 get(String id) {
        class_2966.content();
        class_2960 key = class_2960.method_60656(id);
        if (!class_7923.field_41178.method_10250(key)) throw new IllegalStateException("Missing vanilla item " + key);
        return class_7923.field_41178.method_10223(key);
    }
}
