package com.privino.thedreamtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's limits as its config file sets them. */
class DreamTableConfigTest {
    @Test
    void aValueOrAFileThatCannotBeReadFallsBackToTheDefaults(@TempDir Path game) throws Exception {
        FabricLoader.start(game, "none"); // sets the game folder only: no mod has that entrypoint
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
