/*
 * Loads the server's limits once from a JSON file in the loader's config folder and keeps them in
 * static fields that the two getters return. When the file is absent, the defaults are written out
 * and then used. A file that cannot be read or parsed is logged, and the defaults stay in place. A
 * value that is missing or is not an integer falls back to its default.
 */
package com.privino.thedreamtable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The server's limits, read from config/the_dream_table.json, which is written with the defaults
 * when it is absent.
 */
public final class DreamTableConfig {
    private static final String FILE = "the_dream_table.json";
    private static final int MAX_BLOCKS_PER_SECOND = 256;
    private static final int MAX_LOADED_FARMS = 8;

    private static int maxBlocksPerSecond = MAX_BLOCKS_PER_SECOND;
    private static int maxLoadedFarms = MAX_LOADED_FARMS;

    private DreamTableConfig() {
    }

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        JsonObject json = new JsonObject();
        try {
            if (Files.exists(file)) {
                // Content that is not a JSON object throws here, so json stays the empty object
                // and both limits take their defaults.
                json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            } else {
                // The defaults go into json before the write, so the limits still come from them
                // if the write below fails.
                json.addProperty("maxBlocksPerSecond", MAX_BLOCKS_PER_SECOND);
                json.addProperty("maxLoadedFarms", MAX_LOADED_FARMS);
                Files.createDirectories(file.getParent());
                Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
            }
        } catch (IOException | RuntimeException e) {
            TheDreamTableMod.LOGGER.warn("Could not read {}, using the defaults", file, e);
        }
        // At least one block a second; a loaded-farm limit of 0 or less turns keeping farms loaded off.
        maxBlocksPerSecond = Math.max(1, read(json, "maxBlocksPerSecond", MAX_BLOCKS_PER_SECOND));
        maxLoadedFarms = read(json, "maxLoadedFarms", MAX_LOADED_FARMS);
    }

    private static int read(JsonObject json, String key, int fallback) {
        JsonElement value = json.get(key);
        try {
            // A key holding non-numeric text makes getAsInt throw, and the catch returns the
            // fallback.
            return value == null ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static int maxBlocksPerSecond() {
        return maxBlocksPerSecond;
    }

    public static int maxLoadedFarms() {
        return maxLoadedFarms;
    }
}
