package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's config file sets the build pace's cap and the loaded-farm limit, read at every start; bad values fall back. */
class ConfigTest {
    /** From the selection page: the Mobs category, back, Options, Loaded farms. */
    private static final String LOOK = """
            use 0 64 0
            scroll -5
            click 240 127
            screen
            click 240 123
            scroll -5
            click 240 233
            screen
            click 240 124
            tick 1
            screen
            """;

    @TempDir
    Path run;

    @Test
    void maxBlocksPerSecondAndMaxLoadedFarmsShowInTheScreens() throws Exception {
        Path config = Files.createDirectories(run.resolve("config")).resolve("the_dream_table.json");
        Files.writeString(config, "{\"maxBlocksPerSecond\": 8, \"maxLoadedFarms\": 3}");
        String out = Play.run(run, "give the_dream_table:dream_table\nplace 0 64 0\n" + LOOK);
        // Normal pace is a quarter of the cap: 2 blocks a second for the Mob Trap's 58 blocks.
        assertTrue(out.contains("[screen] Mob Trap\n[screen] 58 blocks · 29 s\n"), out);
        assertTrue(out.contains("[screen] Loaded farms\n[screen] 0/3 kept loaded\n"), out);
        assertTrue(out.contains("[screen] My farms (0/3 loaded)\n[screen] No finished farms yet\n"), out);

        // Read again at the next start: a cap of 0 still builds one block a second, a limit of 0 turns keeping off.
        Files.writeString(config, "{\"maxBlocksPerSecond\": 0, \"maxLoadedFarms\": 0}");
        out = Play.run(run, LOOK);
        assertTrue(out.contains("[screen] Mob Trap\n[screen] 58 blocks · 58 s\n"), out);
        assertTrue(out.contains("[screen] Loaded farms\n[screen] Turned off\n"), out);
        assertTrue(out.contains("[screen] My farms (0/0 loaded)\n[screen] The server does not keep\n[screen] farms loaded\n"), out);
    }

    @Test
    void aValueOrAFileThatCannotBeReadFallsBackToTheDefaults() throws Exception {
        FabricLoader.start(run, "none"); // sets the game folder only: no mod has that entrypoint
        Path file = FabricLoader.getInstance().getConfigDir().resolve("the_dream_table.json");
        Files.writeString(file, "{\"maxBlocksPerSecond\": 30, \"maxLoadedFarms\": \"many\"}");
        DreamTableConfig.load();
        assertEquals(30, DreamTableConfig.maxBlocksPerSecond());
        assertEquals(8, DreamTableConfig.maxLoadedFarms());
        Files.writeString(file, "not json");
        DreamTableConfig.load();
        assertEquals(256, DreamTableConfig.maxBlocksPerSecond());
    }
}
