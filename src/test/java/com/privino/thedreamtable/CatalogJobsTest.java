/*
 * Each test feeds a script of player commands to Play.run, which uses the JUnit temporary folder
 * as its game folder, then searches the text it prints for the lines that matter, such as those
 * tagged [screen], [action bar], [block], [chat] and [frame]. ANIMAL_PEN and ANCHOR are script
 * fragments joined to the test's own steps. ANCHOR comes after a farm has been picked: it closes
 * the table, fixes the hologram on the block below 4 64 4 and reopens the table for the next
 * clicks. The checks cover the table's loading, the selection and category pages, swapping
 * materials and imported structure files.
 */
package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading, the selection and category pages, swaps and schemes, played through the host as a player would. */
class CatalogJobsTest {
    /** Places the table, opens it and picks Animal Pen (Animals, the first card once scrolled down). */
    private static final String ANIMAL_PEN = """
            give the_dream_table:dream_table
            place 0 64 0
            use 0 64 0
            scroll -5
            click 240 90
            click 240 90
            """;
    /** Closes the table, anchors the hologram on the ground and opens the table again. */
    private static final String ANCHOR = """
            key escape
            use 4 63 4 up
            use 0 64 0
            """;

    /**
     * JUnit supplies a new empty folder for each test, so worlds, config and structures never
     * carry over from one test to the next.
     */
    @TempDir
    Path run;

    @Test
    void loadRegistersTheTableItsRendererKeysAndConfig() throws Exception {
        // The script places the table, dumps its block state, renders a frame and presses H, so
        // the block, its renderer and the key binding can each be checked.
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 0
                block 0 64 0
                frame
                key h
                """);
        assertTrue(out.contains("[chat] Gave 1 [Dream Table] to Player"), out);
        assertTrue(out.contains("[block] 0 64 0 the_dream_table:dream_table[facing="), out);
        // The block dump includes the block entity's data, so its id appearing there shows that
        // the table got a block entity.
        assertTrue(out.contains("id:\"the_dream_table:dream_table\""), "block entity: " + out);
        assertTrue(out.contains("[frame] the_dream_table:dream_table at 0 64 0:"), "miniature renderer: " + out);
        assertTrue(out.contains("DreamTableHologram:"), "hologram listener: " + out);
        assertTrue(Play.after(out, "key h").contains("[action bar] Showing all layers"), out);
        // No config was written beforehand, so this file and its 256 cap must have been created
        // with the defaults during the run.
        assertTrue(Files.readString(run.resolve("config/the_dream_table.json")).contains("\"maxBlocksPerSecond\": 256"));
    }

    @Test
    void selectionPageShowsCategoriesWithCountsSchemesAndOptions() throws Exception {
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 0
                use 0 64 0
                screen
                scroll -5
                screen
                """);
        // Each entry spans two printed lines joined by "\n[screen] ", so a category must appear
        // directly above its farm count; Schemes is checked without a count.
        for (String shown : new String[] {"Dream Table\n[screen] Choose a farm", "Plants\n[screen] 2 farms",
                "Animals\n[screen] 1 farm", "Mobs\n[screen] 1 farm", "Resources\n[screen] 1 farm", "Schemes"}) {
            assertTrue(out.contains("[screen] " + shown + "\n"), shown + " in " + out);
        }
        assertTrue(Play.after(out, "screen").contains("[screen] Options"), out);
        // A label still printed as a raw key starting with the mod id means a translation is
        // missing.
        assertFalse(out.contains("the_dream_table."), "untranslated key: " + out);
    }

    @Test
    void categoryListsFarmsACardOpensTheWorkPageAndAnotherFarmIsRefusedInProgress() throws Exception {
        // After entering Animals and picking the pen, the script anchors it, returns to the
        // category list, opens another category and clicks its first card.
        String out = Play.run(run, """
                give the_dream_table:dream_table
                place 0 64 0
                use 0 64 0
                scroll -5
                click 240 90
                screen
                click 240 90
                screen
                """ + ANCHOR + """
                click 240 155
                scroll -5
                click 240 130
                click 240 90
                screen
                """);
        // With the default cap of 256, the pen's 16 blocks show as 1 s.
        assertTrue(out.contains("[screen] Animals\n[screen] Animal Pen\n[screen] 16 blocks · 1 s\n[screen] Back"), out);
        assertTrue(out.contains("[screen] Aim the farm\n[screen] Animal Pen\n"), "work page: " + out);
        String refused = Play.after(out, "click 240 90");
        assertTrue(refused.contains("[action bar] Finish or discard the farm in progress first"), out);
        // The Mob Trap card is still listed and the work page never opened, so the refused pick
        // left the player on the category page.
        assertTrue(refused.contains("[screen] Mob Trap") && !refused.contains("Aim the farm"), "still on Mobs: " + out);
    }

    /**
     * A creative player shift-clicks one fence into the fence line, then tries to swap that line
     * and swaps the gate line.
     */
    @Test
    void swapPageSearchAndPickChangeWhatIsBuiltButNotADeliveredLine() throws Exception {
        // Creative: one fence goes into the fence line (free), the gate line swaps to birch, the build is free.
        String out = Play.run(run, "creative on\n" + ANIMAL_PEN + """
                give minecraft:oak_fence
                click 240 188
                use 0 64 0
                click 184 210 shift
                click 240 116
                click 240 222
                screen
                click 240 90
                click 240 127
                screen
                click 240 75
                type bir
                screen
                click 240 113
                screen
                click 240 163
                """ + ANCHOR + """
                scroll -5
                click 240 198
                tick 20
                block 4 64 4
                """);
        assertTrue(out.contains("[screen] Materials\n[screen] Oak Fence\n[screen] Oak Fence Gate\n"), out);
        // The fence line already holds a delivered fence, so clicking it to swap is refused.
        assertTrue(Play.after(out, "click 240 90").contains(
                "[action bar] Already delivered: this material can no longer be swapped"), out);
        assertTrue(out.contains("[screen] Search...\n[screen] Oak Fence Gate\n[screen] Spruce Fence Gate\n"
                + "[screen] Birch Fence Gate\n"), "original first, then substitutes: " + out);
        // Only the output between typing "bir" and picking a result is taken, so the filtered list
        // is checked on its own.
        String narrowed = out.substring(out.indexOf("> type bir"), out.indexOf("> click 240 113"));
        assertTrue(narrowed.contains("[screen] Birch Fence Gate") && !narrowed.contains("Spruce"), narrowed);
        assertTrue(out.contains("[screen] Materials\n[screen] Oak Fence\n[screen] Birch Fence Gate\n"), out);
        // The anchor was set on the block below 4 64 4, so the gate's block there shows that the
        // birch pick was what got built.
        assertTrue(out.contains("[block] 4 64 4 minecraft:birch_fence_gate[facing=north"), "built as picked: " + out);
    }

    @Test
    void structureFileShowsOnSchemesAndARemoteClientFetchesItsDesign() throws Exception {
        // The same steps run once in a single process and once as a client connected to a separate
        // server.
        for (String mode : new String[] {"", "--remote"}) {
            // Each mode gets its own subfolder so the two worlds do not share a structures folder.
            Path dir = run.resolve("run" + mode);
            Path structures = Files.createDirectories(dir.resolve("world/generated/minecraft/structures"));
            // The bundled sugar cane design is copied in as a structure file; the name on the
            // Schemes card comes from the file name, canes.
            try (InputStream design = getClass().getResourceAsStream("/data/the_dream_table/farms/sugar_cane_farm.nbt")) {
                Files.copy(design, structures.resolve("canes.nbt"));
            }
            // In local mode an empty argument array is passed, so no extra flags reach Play.run.
            String out = Play.run(dir, """
                    give the_dream_table:dream_table
                    place 0 64 0
                    use 0 64 0
                    scroll -5
                    click 240 205
                    screen
                    click 240 90
                    click 240 222
                    screen
                    """, mode.isEmpty() ? new String[0] : new String[] {mode});
            assertTrue(out.contains("[screen] Schemes\n[screen] canes\n[screen] 27 blocks · 1 s\n"), mode + out);
            // The remote client can only list the materials if it received the design from the
            // server.
            assertTrue(Play.after(out, "screen").contains("[screen] Materials\n[screen] Stone Bricks\n[screen] Sand\n"
                    + "[screen] Sugar Cane\n[screen] Back"), "the client has the design: " + mode + out);
        }
    }
}
