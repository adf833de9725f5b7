package com.privino.thedreamtable.farm;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** The built-in farms the table offers, and the categories that group them. */
public final class FarmOptions {
    /** Built-in farms; a farm's position here is its button id, so the list stays under 100. */
    public static final List<FarmOption> ALL = List.of(
            builtIn("tree_farm", "oak_sapling"),
            builtIn("sugar_cane_farm", "sugar_cane"),
            builtIn("animal_pen", "oak_fence"),
            builtIn("mob_trap", "hopper"),
            builtIn("cobblestone_generator", "cobblestone"));

    private FarmOptions() {
    }

    /** A built-in farm, or an imported one. */
    public static Optional<FarmOption> byId(String id) {
        return Stream.concat(ALL.stream(), FarmTemplates.imported().stream())
                .filter(option -> option.id().equals(id)).findFirst();
    }

    private static FarmOption builtIn(String id, String icon) {
        return new FarmOption(id, item(icon), "farm.the_dream_table." + id, null);
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(path));
    }

    /** Enum order is page order (10 +) and button order (160 +). */
    public enum Category {
        PLANTS("wheat", "tree_farm", "sugar_cane_farm"),
        ANIMALS("egg", "animal_pen"),
        MOBS("rotten_flesh", "mob_trap"),
        RESOURCES("cobblestone", "cobblestone_generator");

        private final String icon;
        private final List<String> farms;

        Category(String icon, String... farms) {
            this.icon = icon;
            this.farms = Arrays.asList(farms);
        }

        public static Optional<Category> of(String farmId) {
            return Arrays.stream(values()).filter(category -> category.farms.contains(farmId)).findFirst();
        }

        public static Optional<Category> byIndex(int index) {
            return index >= 0 && index < values().length ? Optional.of(values()[index]) : Optional.empty();
        }

        public class_1792 icon() {
            return item(icon);
        }

        public class_2561 title() {
            return class_2561.method_43471("category.the_dream_table." + name().toLowerCase(Locale.ROOT));
        }

        public List<FarmOption> farms() {
            return ALL.stream().filter(option -> farms.contains(option.id())).toList();
        }
    }

    /** A farm to choose: built-in ones name a translation key, imported ones also a literal name for it. */
    public record FarmOption(String id, class_1792 icon, String key, String literalName) {
        public class_2561 title() {
            return literalName == null ? class_2561.method_43471(key) : class_2561.method_43469(key, literalName);
        }
    }
}
