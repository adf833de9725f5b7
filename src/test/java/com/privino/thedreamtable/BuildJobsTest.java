package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import com.privino.thedreamtable.farm.FarmStep;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.TemplateCodec;

import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Placing, requirements, aiming, building, speed and discarding, played through the host as a player would. The table stands at 0 64 -3 facing
 * the player at spawn, its board 4.6 blocks to its west; the Animal Pen (a 5 x 5 fence ring, gate third in
 * the build order) anchored on 0 64 4 faces south and covers x -2..2, z 4..8.
 */
class BuildJobsTest {
    /** Places the table and picks the Animal Pen; the work page is open. */
    private static final String PEN = """
            give the_dream_table:dream_table
            place 0 64 -3
            use 0 64 -3
            scroll -5
            click 240 90
            click 240 90
            """;
    /** Clicks the requirements board with the held stack. */
    private static final String BOARD = "look -4.1 65.55 -2.5\nuseitem\ntick\n";
    /** Reopens the table on the requirements page, goes Back to the work page and presses Build. */
    private static final String BUILD = "use 0 64 -3\nclick 240 116\nscroll -5\nclick 240 198\n";

    @TempDir
    Path run;

    @Test
    void tableFacesItsPlacerAndBreakingItDropsEveryonesMaterialsAndFreesItsAreas() throws Exception {
        String first = Play.run(run, PEN + "click 240 188\ngive minecraft:oak_fence 3\n" + BOARD + "block 0 64 -3\n");
        assertTrue(first.contains("[block] 0 64 -3 the_dream_table:dream_table[facing=south]"), first);
        // Another player delivers two fences, then builds in creative until dirt blocks the last step.
        String out = Play.run(run, "give minecraft:oak_fence 2\nuse 0 64 -3\nscroll -5\nclick 240 90\nclick 240 90\n"
                + "click 240 188\n" + BOARD + "give minecraft:dirt\nplace 2 64 8\ncreative on\nuse 0 63 4 up\n" + BUILD + """
                tick
                break 0 64 -3
                give the_dream_table:dream_table
                key 2
                place 3 64 0
                block 3 64 0
                use 3 64 0
                scroll -5
                click 240 90
                click 240 90
                key escape
                use 0 63 4 up
                use 3 64 0
                screen
                """, "--player", "Other");
        assertTrue(out.contains("[action bar] Blocked by Dirt"), out);
        String broken = Play.after(out, "break 0 64 -3");
        assertTrue(broken.contains("[dropped] 3 x minecraft:oak_fence")
                && broken.contains("[dropped] 2 x minecraft:oak_fence"),
                "both players' fences: " + out);
        assertTrue(out.contains("[block] 3 64 0 the_dream_table:dream_table[facing=west]"), out);
        assertTrue(Play.after(out, "screen").contains("[screen] 93% already stands here"),
                "claim freed, blocks stay: " + out);
    }

    @Test
    void materialsGoInByBoardAndSlotsAndCreativeDeliveriesAreFreeAndNeverReturned() throws Exception {
        String out = Play.run(run, PEN + "click 240 188\ngive minecraft:oak_fence 10\ngive minecraft:oak_fence_gate\n"
                + BOARD + "inv\ncreative on\ngive minecraft:oak_fence 9\n" + BOARD + """
                inv
                use 0 64 -3
                creative off
                click 166 210
                key escape
                inv
                use 0 64 -3
                click 184 210
                click 184 77
                screen
                click 240 116
                scroll -5
                click 240 232
                inv
                """);
        assertTrue(out.contains("[inv] survival, selected slot 0\n[inv] slot 1: 1 x minecraft:oak_fence_gate\n>"),
                "the board took the ten fences: " + out);
        assertTrue(out.contains("[inv] creative, selected slot 0\n[inv] slot 0: 9 x minecraft:oak_fence\n"),
                "a creative player keeps the stack: " + out);
        assertTrue(Play.after(out, "key escape").contains("[inv] survival, selected slot 0\n[inv] slot 0: 9 x minecraft:oak_fence\n"),
                "Escape gives the carried fences back: " + out);
        assertTrue(out.contains("[screen] Requirements\n[screen] 15/15\n[screen] 1/1\n"), "gate put into its slot: " + out);
        // Discard gives back the ten fences and the gate, not the five the creative delivery filled in.
        assertTrue(Play.after(out, "inv").contains("[inv] slot 0: 19 x minecraft:oak_fence\n[inv] slot 1: 1 x "
                + "minecraft:oak_fence_gate\n"), out);
    }

    @Test
    void aDeliveryAfterPartOfALineIsBuiltGoesToTheNextLineOfTheSameItem() throws Exception {
        // An imported wall of cobblestone and stone bricks, the cobblestone swapped to bricks: two lines of one item.
        class_2966.method_12851();
        List<FarmStep> steps = List.of(new FarmStep(0, 0, 0, class_7923.field_41175.method_10223(class_2960.method_60656("cobblestone"))
                .method_9564(), null, null), new FarmStep(1, 0, 0, class_7923.field_41175.method_10223(
                class_2960.method_60656("stone_bricks")).method_9564(), null, null));
        class_2507.method_30614(TemplateCodec.encode(new FarmTemplate("wall", steps, List.of(), 1)),
                Files.createDirectories(run.resolve("world/generated/minecraft/structures")).resolve("wall.nbt"));
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 -3
                use 0 64 -3
                scroll -5
                click 240 205
                click 240 90
                click 240 222
                click 240 90
                click 240 187
                click 240 163
                click 240 188
                give minecraft:stone_bricks
                """ + BOARD + "use 0 63 4 up\n" + BUILD + "tick\nkey escape\ngive minecraft:stone_bricks\n" + BOARD + "tick 5\n");
        assertEquals(List.of("Building 0/2", "Paused: materials needed", "Building 1/2", "Farm finished!"), actionBar(out));
    }

    @Test
    void serverAnswersEachAimWithFitClaimFinishedProtectedOrOutOfWorldAndRAndHWork() throws Exception {
        // A dedicated server whose operator is someone else: blocks within 16 of spawn are protected. All at y 300.
        Files.writeString(run.resolve("ops.json"), "[{\"name\":\"Admin\"}]");
        String out = Play.run(run, """
                tp 0 300 20
                give the_dream_table:dream_table 2
                place 3 300 20
                use 3 300 20
                scroll -5
                click 240 90
                click 240 90
                key escape
                use 0 300 29
                use 3 300 20
                scroll -5
                click 240 198
                place -3 300 20
                use -3 300 20
                click 240 90
                click 240 90
                key escape
                use 0 300 34
                use -3 300 20
                screen
                key escape
                key r
                tick
                creative on
                use 3 300 20
                scroll -5
                click 240 198
                use -3 300 20
                key escape
                use 0 300 34
                key r
                tick
                use 0 300 12
                use 0 315 34
                use 0 316 34
                tick
                creative off
                use 0 300 40
                use -3 300 20
                scroll -5
                click 240 198
                key escape
                frame
                key h
                frame
                """, "--remote");
        // The pen (table east) claims x -2..2, z 29..33; the tree farm (5 high, table west) fits south of it,
        // overlaps the claim once turned west, the finished pen once anchored again and turned.
        assertTrue(out.contains("[screen] Tree Farm\n[screen] Materials missing\n"), "fits: " + out);
        assertEquals(List.of("Building 0/16", "Paused: materials needed", "Overlaps another project",
                "Building 0/16", "Farm finished!", "Overlaps a finished farm", "This area is protected",
                "Out of the world here", "Building 0/29", "Paused: materials needed",
                "Showing all layers"), actionBar(out));
        List<Integer> ghosts = Pattern.compile("DreamTableHologram: (\\d+) vertices").matcher(out).results()
                .map(found -> Integer.parseInt(found.group(1))).toList();
        assertTrue(ghosts.size() == 2 && ghosts.get(0) > 0 && ghosts.get(1) > ghosts.get(0),
                "H shows the layers above: " + out);
    }

    @Test
    void buildPausesForMaterialStopsAtObstructionPausesResumesAndCreativeFinishesFreeAtTheCap() throws Exception {
        // 40 blocks a second: the normal pace places one block every other tick, a creative owner two a tick.
        // Three fences and the gate delivered: steps 0-3 go up, 4 waits for fences; dirt stands on step 11.
        config("{\"maxBlocksPerSecond\": 40}");
        String out = Play.run(run, PEN + "click 240 188\ngive minecraft:oak_fence 3\ngive minecraft:oak_fence_gate\n"
                + "give minecraft:dirt\n" + BOARD + "key 2\nuseitem\nuse 0 63 4 up\nkey r\nkey 3\nplace -4 64 2\n"
                + BUILD + """
                tick 8
                key escape
                give minecraft:oak_fence 7
                key 1
                """ + BOARD + """
                use 0 64 -3
                scroll -5
                click 240 198
                tick 4
                screen
                click 240 198
                tick 14
                screen
                break -4 64 2
                creative on
                click 240 198
                tick 2
                block 0 64 4
                block -4 64 2
                """);
        assertEquals(List.of("Building 0/16", "Paused: materials needed", "Building 4/16", "Paused at 6/16",
                "Building 6/16", "Blocked by Dirt", "Building 11/16", "Farm finished!"), actionBar(out));
        assertTrue(out.contains("[screen] Paused at 6/16 · 1 s\n[screen] Menu\n[screen] Requirements\n[screen] Materials\n"
                + "[screen] Resume\n"), "nothing went up while paused: " + out);
        assertTrue(out.contains("[screen] Blocked\n[screen] Menu\n[screen] Requirements\n[screen] Materials\n"
                + "[screen] Retry\n"), out);
        // Turned west (R): the gate (design front middle) stays on the anchor facing east, the back corner is at -4 64 2.
        assertTrue(out.contains("[block] 0 64 4 minecraft:oak_fence_gate[facing=east,"), out);
        assertTrue(out.contains("[block] -4 64 2 minecraft:oak_fence[east=true,north=false,south=true,"), out);
    }

    @Test
    void slowAndACustomPercentChangeTheShownTimeAndTheBuildsPace() throws Exception {
        // 20 blocks a second: normal 5, slow 1, 51 percent 10; the pen's 16 blocks take 4, 16 and 2 s.
        config("{\"maxBlocksPerSecond\": 20}");
        String toSpeed = "click 240 123\nscroll -5\nclick 240 232\nclick 240 90\n";
        String toAnimals = "scroll -5\nclick 240 237\nclick 240 197\nscroll -5\nclick 240 90\nscreen\n";
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 -3
                give minecraft:oak_fence 15
                give minecraft:oak_fence_gate
                use 0 64 -3
                scroll -5
                click 240 90
                screen
                """ + toSpeed + "click 240 90\n" + toAnimals + toSpeed + "scroll -5\nclick 236 207\nscreen\n" + toAnimals
                + "click 240 90\nclick 240 188\n" + BOARD + "key 2\nuseitem\nuse 0 63 4 up\n" + BUILD + "tick 5\nscreen\n");
        assertEquals(List.of("4 s", "16 s", "2 s"), out.lines().filter(line -> line.startsWith("[screen] 16 blocks · "))
                .map(line -> line.substring(21)).toList(), out);
        assertTrue(out.contains("[screen] Custom\n[screen] 51% speed\n"), out);
        // Half a block a tick after the first one: 4 of 16 after six ticks, 12 left at 10 a second.
        assertTrue(Play.after(out, "screen").contains("[screen] Building 4/16 · 2 s\n"), out);
    }

    @Test
    void discardConfirmsOnTheSecondPressTakesTheFarmDownAndRefundsOnlyPaidBlocks() throws Exception {
        // 80 blocks a second: creative places four a tick, the normal pace and the take-down one and four.
        config("{\"maxBlocksPerSecond\": 80}");
        String out = Play.run(run, PEN + "click 240 188\ngive minecraft:oak_fence 2\n" + BOARD + "use 0 63 4 up\n"
                + "creative on\n" + BUILD + """
                creative off
                tick 2
                block 2 64 5
                click 240 232
                screen
                click 240 232
                block 2 64 5
                block -2 64 4
                tick 2
                block -2 64 4
                inv
                """);
        // Steps 0-4 went up free in creative, 5 and 6 (2 64 5) paid with the two fences, 7 waits for a fence.
        assertEquals(List.of("Building 0/16", "Paused: materials needed", "Press Discard again within 3 seconds to confirm",
                "Taking the farm down"), actionBar(out));
        assertTrue(out.contains("[screen] Discard? Press again\n"), out);
        String down = Play.after(out, "click 240 232");
        assertTrue(out.contains("[block] 2 64 5 minecraft:oak_fence") && down.contains("[block] 2 64 5 minecraft:air")
                && down.contains("[block] -2 64 4 minecraft:oak_fence"), "last placed first: " + out);
        String end = Play.after(out, "tick 2");
        assertTrue(end.contains("[block] -2 64 4 minecraft:air"), out);
        assertTrue(end.contains("[inv] slot 0: 2 x minecraft:oak_fence\n") && !end.contains("[inv] slot 1"), out);
    }

    private void config(String json) throws Exception {
        Files.writeString(Files.createDirectories(run.resolve("config")).resolve("the_dream_table.json"), json);
    }

    private static List<String> actionBar(String out) {
        return out.lines().filter(line -> line.startsWith("[action bar] ")).map(line -> line.substring(13)).toList();
    }
}
