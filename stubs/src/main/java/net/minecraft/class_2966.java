// Stand-in for Minecraft 1.21.1's Bootstrap, written from the mod's calls: loads the vanilla sounds, blocks and items the stand-in knows
// (stub/vanilla_blocks.txt, stub/vanilla_items.txt), then lets BlockEntityType (S3) register the vanilla container types.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2966 {
    private static boolean loaded;
    private static List<class_2769<?>> pending;
    /** The container blocks (container=<size>) and their slot counts, for BlockEntityType's vanilla types. */
    static final Map<class_2960, Integer> CONTAINERS = new LinkedHashMap<>();

    public static synchronized void method_12851() {
        content();
        touch("net.minecraft.class_2246");
        touch("net.minecraft.class_1802");
        touch("net.minecraft.class_2591");
    }

    /** The registries' vanilla content; Blocks and Items call this alone, so that BlockEntityType never starts inside their initializers. */
    static synchronized void content() {
        // loaded is set before anything loads, so a nested call made while a touched class
        // initializes returns at once. A load that throws is not tried again.
        if (loaded) return;
        loaded = true;
        touch("net.minecraft.class_3417");
        for (String[] line : read("stub/vanilla_blocks.txt")) block(line);
        for (String[] line : read("stub/vanilla_items.txt")) {
            class_1792.class_1793 settings = new class_1792.class_1793();
            for (int i = 1; i < line.length; i++) if (line[i].startsWith("max=")) settings.method_7889(Integer.parseInt(line[i].substring(4)));
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(line[0]), new class_1792(settings));
        }
    }

    private static void touch(String name) {
        try {
            Class.forName(name, true, class_2966.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> read(String resource) {
        List<String[]> lines = new ArrayList<>();
        try (InputStream in = class_2966.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing " + resource);
            for (String line : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().toList()) {
                // Blank lines and lines starting with # are dropped; every other line is trimmed
                // and split on runs of whitespace into tokens.
                if (!line.isBlank() && !line.startsWith("#")) lines.add(line.trim().split("\\s+"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    /** One line: id, then property tokens (a property name or a Properties constant name, with an optional =default), and flags. */
    private static void block(String[] line) {
        class_2960 id = class_2960.method_60654(line[0]);
        String path = id.method_12832();
        boolean air = path.equals("air"), fluid = path.equals("water") || path.equals("lava");
        class_4970.class_2251 settings = class_4970.class_2251.method_9637();
        class_2464 render = air || fluid ? class_2464.field_11455 : class_2464.field_11458;
        String place = null;
        Map<class_2769<?>, String> properties = new LinkedHashMap<>();
        if (air) settings.method_26250();
        if (air || fluid) settings.method_9634().method_51371();
        for (int i = 1; i < line.length; i++) {
            String token = line[i], value = token.contains("=") ? token.substring(token.indexOf('=') + 1) : null;
            String key = value == null ? token : token.substring(0, token.indexOf('='));
            switch (key) {
                case "container" -> CONTAINERS.put(id, Integer.parseInt(value));
                case "render" -> render = class_2464.field_11456;
                case "place" -> place = value;
                case "sound" -> settings.method_9626(switch (value) {
                    case "wood" -> class_2498.field_11547;
                    case "grass" -> class_2498.field_11535;
                    case "gravel" -> class_2498.field_11529;
                    case "sand" -> class_2498.field_11526;
                    case "metal" -> class_2498.field_11533;
                    default -> class_2498.field_11544;
                });
                case "nonopaque" -> settings.method_22488();
                case "nocollision" -> settings.method_9634();
                default -> properties.put(class_2741.byToken(key), value);
            }
        }
        if (properties.containsKey(class_2741.field_12508)) settings.method_22488();
        // This is a static field because method_9515 may run from the superclass constructor,
        // before render and place are set. In the game, each block class adds its own properties
        // there.
        pending = new ArrayList<>(properties.keySet());
        class_2248 block = CONTAINERS.containsKey(id) ? new Container(settings, render, place, id) : new Vanilla(settings, render, place);
        class_2680 state = block.method_9564();
        for (Map.Entry<class_2769<?>, String> e : properties.entrySet()) state = withDefault(state, e.getKey(), e.getValue());
        block.method_9590(state);
        class_2378.method_10230(class_7923.field_41175, id, block);
        if (air) class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793()));
        else if (!fluid) class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
    }

    private static <T extends Comparable<T>> class_2680 withDefault(class_2680 state, class_2769<T> property, String value) {
        // With no =value, false is tried, then y; a property with neither keeps the value it has
        // in method_9564's state. A given value that does not parse throws below. In the game,
        // each block class sets its own default state.
        List<String> preferred = value != null ? List.of(value) : List.of("false", "y");
        for (String name : preferred) {
            var parsed = property.method_11900(name);
            if (parsed.isPresent()) return state.method_11657(property, parsed.get());
        }
        if (value != null) throw new IllegalArgumentException("Bad default " + value + " for " + property.method_11899());
        return state;
    }

    /** Block.rotate as the vanilla blocks do it: facings, axes and the four side connections turn with the block. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_2680 rotate(class_2680 state, class_2470 rotation) {
        class_2680 out = state;
        Map<class_2350, class_2769> sides = new LinkedHashMap<>();
        for (class_2769 p : state.method_28501()) {
            Comparable v = state.method_11654(p);
            if (v instanceof class_2350 d) out = out.method_11657(p, rotation.method_10503(d));
            else if (v instanceof class_2350.class_2351 a && a.method_10179() && (rotation == class_2470.field_11463 || rotation == class_2470.field_11465))
                out = out.method_11657(p, a == class_2350.class_2351.field_11048 ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11048);
            else if (class_2350.method_10168(p.method_11899()) != null && class_2350.method_10168(p.method_11899()).method_10166().method_10179())
                sides.put(class_2350.method_10168(p.method_11899()), p);
        }
        // Values are read from the unrotated state, so with a rotation that turns north to east,
        // the old north value lands on east whatever order the sides come in. Unless all four
        // sides are present, none of them move.
        if (sides.size() == 4) for (Map.Entry<class_2350, class_2769> e : sides.entrySet())
            out = out.method_11657(sides.get(rotation.method_10503(e.getKey())), state.method_11654(e.getValue()));
        return out;
    }

    /** Block.getPlacementState as the vanilla blocks do it, by the line's place= flag: opposite (facing the player), player (facing away). */
    static class_2680 place(class_2680 state, String place, class_1750 ctx) {
        if (place == null || !state.method_28498(class_2741.field_12481)) return state;
        class_2350 facing = ctx.method_8042();
        return state.method_11657(class_2741.field_12481, place.equals("opposite") ? facing.method_10153() : facing);
    }

    private static final class Vanilla extends class_2248 {
        private final class_2464 render;
        private final String place;

        Vanilla(class_4970.class_2251 settings, class_2464 render, String place) { super(settings); this.render = render; this.place = place; }

        @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(pending.toArray(class_2769[]::new)); }
        @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return rotate(state, rotation); }
        @Override protected class_2464 method_9604(class_2680 state) { return render; }
        @Override public class_2680 method_9605(class_1750 ctx) { return place(method_9564(), place, ctx); }
    }

    private static final class Container extends class_2237 {
        private static final com.mojang.serialization.MapCodec<Container> CODEC = method_54094(s -> null);
        private final class_2464 render;
        private final String place;
        private final class_2960 id;

        Container(class_4970.class_2251 settings, class_2464 render, String place, class_2960 id) {
            super(settings);
            this.render = render; this.place = place; this.id = id;
        }

        @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(pending.toArray(class_2769[]::new)); }
        @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return rotate(state, rotation); }
        @Override protected class_2464 method_9604(class_2680 state) { return render; }
        @Override protected com.mojang.serialization.MapCodec<Container> method_53969() { return CODEC; }
        @Override public class_2680 method_9605(class_1750 ctx) { return place(method_9564(), place, ctx); }
        @Override protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof class_1263 inventory) class_1264.method_5451(world, pos, inventory);
            super.method_9536(state, world, pos, newState, moved);
        }
        @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
            class_2591<?> type = class_7923.field_41181.method_10223(id);
            return type == null ? null : type.method_11032(pos, state);
        }
    }
}
