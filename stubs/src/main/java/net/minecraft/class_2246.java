// Stand-in for Minecraft 1.21.1's Blocks (block.Blocks), written from the mod's calls: constants looked up by vanilla id after Bootstrap.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = get("air");
    public static final class_2248 field_10340 = get("stone");
    public static final class_2248 field_10219 = get("grass_block");

    private static class_2248 get(String id) {
        class_2966.content();
        class_2960 key = class_2960.method_60656(id);
        if (!class_7923.field_41175.method_10250(key)) throw new IllegalStateException("Missing vanilla block " + key);
        return class_7923.field_41175.method_10223(key);
    }
}
