/*
 * These tests follow a Mob Trap built for free by a creative player through My farms, checking its
 * status, storage sums, missing-block count, keep-loaded switch, repair and take-down. MOB_TRAP
 * builds the farm and leaves the project page open, MY_FARMS goes from that page to the list, and
 * FIRST_FARM opens the top entry, so they must be joined in that order. Play.run is called several
 * times on the same folder, so the world, the inventory and the saved farm list all carry from one
 * run to the next, and some runs take a restart or a changed config before they start.
 */
package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2505;
import net.minecraft.class_2507;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** My farms and the rules it rests on: loaded limit, status, missing count, storage sums, forced chunks. */
class MyFarmsTest {
    /** A creative player builds the Mob Trap (chest at 4 64 6 under a hopper) at 4 64 4; the project page stays open. */
    static final String MOB_TRAP = """
            creative on
            give the_dream_table:dream_table
            place 0 64 0
            use 0 64 0
            scroll -5
            click 240 127
            click 240 90
            key escape
            use 4 63 4 up
            use 0 64 0
            scroll -5
            click 240 198
            tick 8
            """;
    /** From the project page: Menu, Options, Loaded farms, and one tick for the server's list. */
    private static final String MY_FARMS = """
            scroll -5
            click 240 97
            scroll -5
            click 240 233
            click 240 124
            tick 1
            """;
    /**
     * Opens the first entry of the My farms list and waits one tick for its details.
     */
    private static final String FIRST_FARM = "click 240 87\ntick 1\n";

    @TempDir
    Path run;

    @Test
    void myFarmsListStorageKeepLoadedRepairAndTakeDown() throws Exception {
        // Two farm blocks are broken, then 40 cobblestone go into the chest at 4 64 6 and 20 into
        // the hopper above it: 60 items stored.
        String out = Play.run(run, MOB_TRAP + """
                key escape
                break 3 64 4
                break 4 66 4
                give minecraft:cobblestone 40
                key 2
                use 4 64 6 up
                give minecraft:cobblestone 20
                use 4 65 6 up
                use 0 64 0
                """ + MY_FARMS + "screen\n" + FIRST_FARM + """
                screen
                click 240 202
                tick 1
                screen
                click 240 236
                tick 5
                block 3 64 4
                block 4 66 4
                """ + MY_FARMS + FIRST_FARM + """
                scroll -5
                screen
                click 240 203
                click 240 203
                tick 10
                block 3 64 4
                block 4 64 6
                screen
                restart
                use 0 64 0
                tick 1
                screen
                """);
        // With no config the limit is the default 8; a farm that is not kept loaded shows as
        // Unloaded at its anchor.
        assertTrue(out.contains("[screen] My farms (0/8 loaded)\n[screen] Mob Trap\n[screen] Unloaded: 4 64 4\n"), out);
        // Capacity is the chest's 27 slots plus the hopper's 5, at 64 each: 1728 + 320 = 2048.
        // 60/2048 is about 2.9 percent, which is shown as 2%. The two broken blocks are the 2
        // missing.
        assertTrue(out.contains("[screen] Unloaded\n[screen] Storage: 60/2048 items (2%)\n[screen] 60\n"
                + "[screen] 58 blocks, 2 containers\n[screen] Keep loaded: off\n[screen] Repair (2 missing)\n"), "chest + hopper: " + out);
        String on = Play.after(out, "click 240 202");
        assertTrue(on.contains("[screen] Running\n") && on.contains("[screen] Keep loaded: on\n"), out);
        assertTrue(on.contains("[action bar] Repairing the farm"), out);
        // The repair puts cobblestone back at both broken spots.
        assertTrue(on.contains("3 64 4 minecraft:cobblestone") && on.contains("4 66 4 minecraft:cobblestone"), "repaired: " + out);
        assertTrue(on.contains("[screen] Nothing to repair\n[screen] Take down\n"), out);
        // Take down needs two presses: the first only asks for confirmation, the second starts
        // removing blocks.
        String down = Play.after(out, "click 240 203");
        assertTrue(out.contains("[action bar] Press Take down again to confirm"), out);
        assertTrue(down.contains("[action bar] Taking the farm down"), out);
        // The chest at 4 64 6 goes as well, so taking down removes the containers along with the
        // other blocks.
        assertTrue(down.contains("3 64 4 minecraft:air") && down.contains("4 64 6 minecraft:air"), "taken down: " + out);
        assertTrue(down.contains("[screen] No finished farms yet"), "entry gone: " + out);
        // The entry is still gone once the server has restarted, so the removal was saved.
        assertTrue(Play.after(out, "restart").contains("[screen] No finished farms yet"), "still gone after a restart: " + out);
    }

    @Test
    void loadedLimitFullStatusForcedChunksAndForgettingAFarmWhoseFileIsGone() throws Exception {
        Files.createDirectories(run.resolve("config"));
        // A limit of 1 means a second farm cannot also be kept loaded.
        Files.writeString(run.resolve("config/the_dream_table.json"), "{\"maxLoadedFarms\": 1}");
        Path structures = Files.createDirectories(run.resolve("world/generated/minecraft/structures"));
        try (InputStream design = getClass().getResourceAsStream("/data/the_dream_table/farms/sugar_cane_farm.nbt")) {
            // An imported structure file provides the second farm; deleting it later leaves a farm
            // entry with no design.
            Files.copy(design, structures.resolve("canes.nbt"));
        }
        // A second farm, imported; the Mob Trap loses its chest and its hopper is filled: 320 of 320.
        String out = Play.run(run, MOB_TRAP + """
                click 240 97
                scroll -5
                click 240 205
                click 240 90
                key escape
                use 4 63 14 up
                use 0 64 0
                scroll -5
                click 240 198
                tick 5
                key escape
                break 4 64 6
                key 2
                """ + "give minecraft:cobblestone 64\nuse 4 65 6 up\n".repeat(5) + "use 0 64 0\n" + MY_FARMS + FIRST_FARM + """
                click 240 202
                tick 1
                screen
                scroll -5
                click 240 237
                tick 1
                click 240 124
                tick 1
                click 240 202
                tick 1
                screen
                """);
        // With the chest broken, the hopper alone holds 5 x 64 = 320 items. Five loads of 64 fill
        // it, and a full store shows Full with no percentage.
        assertTrue(out.contains("[screen] Full\n[screen] Storage: 320/320 items\n"), out);
        // The broken chest accounts for both the single container and the single missing block.
        assertTrue(out.contains("[screen] 58 blocks, 1 containers\n[screen] Keep loaded: on\n[screen] Repair (1 missing)\n"), out);
        String second = Play.after(out, "click 240 124");
        // The Mob Trap already uses the one keep-loaded place, so the canes farm is refused and
        // its switch stays off.
        assertTrue(second.contains("[action bar] At most 1 farms can be kept loaded"), out);
        assertTrue(second.contains("[screen] canes\n") && second.contains("[screen] Keep loaded: off\n"), out);

        // After a restart, far from both farms at a new table: the kept farm's chunks are forced, so its
        // containers are read; the imported farm whose file is gone can only be forgotten.
        Files.delete(structures.resolve("canes.nbt"));
        // This run starts after a restart, with the player moved to 300 64 300, far from both
        // farms, and a new table placed there.
        out = Play.run(run, """
                tp 300 64 300
                key 1
                place 300 64 302
                use 300 64 302
                scroll -5
                click 240 233
                click 240 124
                tick 1
                screen
                click 240 124
                tick 1
                screen
                click 240 236
                tick 1
                screen
                """);
        // The Mob Trap's status can only read Full here because its forced chunks keep its
        // containers loaded while the player is far away.
        assertTrue(out.contains("[screen] My farms (1/1 loaded)\n[screen] Mob Trap\n[screen] Full: 4 64 4\n"
                + "[screen] canes\n"), out);
        assertTrue(out.contains("[screen] Its structure file is missing\n") && out.contains("[screen] Forget\n"), out);
        // After Forget, the canes entry is gone while the Mob Trap stays.
        String after = Play.after(out, "screen");
        assertTrue(after.contains("[screen] Full: 4 64 4\n") && !after.contains("canes"), "forgotten: " + out);

        // A limit of 0: the farm kept loaded counts for nothing and its forced chunk is let go; its switch stays.
        Files.writeString(run.resolve("config/the_dream_table.json"), "{\"maxLoadedFarms\": 0}");
        // The same steps open My farms in both later runs, so the two counts can be compared
        // directly.
        String myFarms = "use 300 64 302\nscroll -5\nclick 240 233\nclick 240 124\ntick 1\nscreen\n";
        out = Play.run(run, "tick 20\n" + myFarms);
        assertTrue(out.contains("[screen] My farms (0/0 loaded)\n"), out);
        // The world's forced-chunk list is read straight from world/blocks.dat; with the limit at
        // 0 it must be empty.
        long[] forced = class_2507.method_30613(run.resolve("world/blocks.dat"), class_2505.method_53898()).method_10565("ForcedChunks");
        assertEquals(0, forced.length, "forced chunks");
        Files.writeString(run.resolve("config/the_dream_table.json"), "{\"maxLoadedFarms\": 1}");
        out = Play.run(run, myFarms);
        // Setting the limit back to 1 shows the farm as loaded again, so its keep-loaded switch
        // was kept while the limit was 0.
        assertTrue(out.contains("[screen] My farms (1/1 loaded)\n"), out);
    }
}
