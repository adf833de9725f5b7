/*
 * Keeps one client-side switch, whether other players' farms are shown, in a static field backed
 * by a small JSON file in the config folder. load reads the file once, and setShowOtherFarms
 * updates the field and rewrites the file on every change. A read or write failure is only logged.
 */
package com.privino.thedreamtable.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privino.thedreamtable.TheDreamTableMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The client's own choices, kept in config/the_dream_table_client.json so they outlive the game.
 */
public final class ClientSettings {
    private static final String SHOW_OTHER_FARMS = "showOtherFarms";

    private static boolean showOtherFarms;

    private ClientSettings() {
    }

    /** Reads the file; a missing or unreadable one leaves the other farms hidden. */
    public static void load() {
        Path file = file();
        try {
            if (Files.exists(file)) {
                JsonElement shown = JsonParser.parseString(Files.readString(file)).getAsJsonObject().get(SHOW_OTHER_FARMS);
                // An absent key turns the choice off. An object or array under the key throws, is
                // caught below, and leaves the field as it was.
                showOtherFarms = shown != null && shown.getAsBoolean();
            }
        } catch (IOException | RuntimeException e) {
            TheDreamTableMod.LOGGER.warn("Could not read {}", file, e);
        }
    }

    public static boolean showOtherFarms() {
        return showOtherFarms;
    }

    /** Changes the choice and saves it at once. */
    public static void setShowOtherFarms(boolean shown) {
        showOtherFarms = shown;
        JsonObject json = new JsonObject();
        json.addProperty(SHOW_OTHER_FARMS, shown);
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            // The file is rewritten whole and holds only this key. The field is set before saving,
            // so the new choice still holds for this session if the save fails.
            Files.writeString(file, json.toString());
        } catch (IOException e) {
            TheDreamTableMod.LOGGER.warn("Could not save {}", file, e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("the_dream_table_client.json");
    }
}
