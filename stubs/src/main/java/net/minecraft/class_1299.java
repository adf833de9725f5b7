// Stand-in for Minecraft 1.21.1's EntityType (entity.EntityType): types registered under vanilla ids, creating plain entities.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> field_6052 = register("item", (type, world) -> new class_1542(type, world));
    public static final class_1299<class_1657> field_6097 = register("player", null);

    private final BiFunction<class_1299<T>, class_1937, T> factory;

    class_1299(BiFunction<class_1299<T>, class_1937, T> factory) { this.factory = factory; }

    static <T extends class_1297> class_1299<T> register(String id, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(factory));
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.apply(this, world); }
}
