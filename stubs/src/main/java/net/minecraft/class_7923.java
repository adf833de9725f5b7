// Stand-in for Minecraft 1.21.1's Registries (registry.Registries), written from the mod's calls.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2370<>(class_5321.method_29180(class_2960.method_60656("sound_event")));
    public static final class_7922<class_2248> field_41175 = new class_2348<>("air", class_5321.method_29180(class_2960.method_60656("block")), b -> { });
    public static final class_7922<class_1792> field_41178 = new class_2348<>("air", class_5321.method_29180(class_2960.method_60656("item")), item -> {
        if (item instanceof class_1747 blockItem) class_1792.field_8003.put(blockItem.method_7711(), item);
    });
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>("pig", class_5321.method_29180(class_2960.method_60656("entity_type")), e -> { });
    public static final class_2378<class_2591<?>> field_41181 = new class_2370<>(class_5321.method_29180(class_2960.method_60656("block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2370<>(class_5321.method_29180(class_2960.method_60656("menu")));
}
