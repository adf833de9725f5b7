// Stand-in for Minecraft 1.21.1's Properties (state.property.Properties), written from the mod's calls and the vanilla blocks the stand-in loads.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * This stub holds only a subset of the game's property constants, and the game's class has no
 * lookup by name: the two maps and byToken exist only here.
 */
public final class class_2741 {
    private static final Map<String, class_2769<?>> BY_CONSTANT = new HashMap<>(), BY_NAME = new HashMap<>();

    public static final class_2753 field_12481 = c("HORIZONTAL_FACING", class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    public static final class_2753 field_12525 = c("FACING", class_2753.method_35305("facing"));
    public static final class_2753 field_12545 = c("HOPPER_FACING", class_2753.method_11845("facing", class_2350.field_11033, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2754<class_2350.class_2351> field_12496 = c("AXIS", class_2754.method_11850("axis", class_2350.class_2351.class));
    public static final class_2754<class_2745> field_12506 = c("CHEST_TYPE", class_2754.method_11850("type", class_2745.class));
    public static final class_2754<class_2747> field_12534 = c("COMPARATOR_MODE", class_2754.method_11850("mode", class_2747.class));
    public static final class_2754<class_2776> field_12547 = c("STRUCTURE_BLOCK_MODE", class_2754.method_11850("mode", class_2776.class));
    public static final class_2746 field_12489 = c("NORTH", class_2746.method_11825("north"));
    public static final class_2746 field_12487 = c("EAST", class_2746.method_11825("east"));
    public static final class_2746 field_12540 = c("SOUTH", class_2746.method_11825("south"));
    public static final class_2746 field_12527 = c("WEST", class_2746.method_11825("west"));
    public static final class_2746 field_12508 = c("WATERLOGGED", class_2746.method_11825("waterlogged"));
    public static final class_2746 field_12484 = c("POWERED", class_2746.method_11825("powered"));
    public static final class_2746 field_12537 = c("OPEN", class_2746.method_11825("open"));
    public static final class_2746 field_12515 = c("ENABLED", class_2746.method_11825("enabled"));
    public static final class_2746 field_12512 = c("SNOWY", class_2746.method_11825("snowy"));
    public static final class_2746 field_12514 = c("PERSISTENT", class_2746.method_11825("persistent"));
    public static final class_2746 field_12491 = c("IN_WALL", class_2746.method_11825("in_wall"));
    public static final class_2746 field_12502 = c("LOCKED", class_2746.method_11825("locked"));
    public static final class_2758 field_12498 = c("AGE_15", class_2758.method_11867("age", 0, 15));
    public static final class_2758 field_12538 = c("LEVEL_15", class_2758.method_11867("level", 0, 15));
    public static final class_2758 field_12549 = c("STAGE", class_2758.method_11867("stage", 0, 1));
    public static final class_2758 field_12541 = c("DISTANCE_1_7", class_2758.method_11867("distance", 1, 7));
    public static final class_2758 field_12494 = c("DELAY", class_2758.method_11867("delay", 1, 4));

    private static <P extends class_2769<?>> P c(String constant, P property) {
        BY_CONSTANT.put(constant, property);
        // So the token facing gives the HORIZONTAL_FACING property rather than FACING or
        // HOPPER_FACING, and the token mode gives COMPARATOR_MODE.
        BY_NAME.putIfAbsent(property.method_11899(), property);
        return property;
    }

    /** A property by its Yarn constant name (e.g. AGE_15), else by property name, where the first constant above with that name wins. */
    public static class_2769<?> byToken(String token) {
        class_2769<?> p = BY_CONSTANT.containsKey(token) ? BY_CONSTANT.get(token) : BY_NAME.get(token);
        if (p == null) throw new IllegalArgumentException("Unknown block state property: " + token);
        return p;
    }
}
