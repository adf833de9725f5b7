// Stand-in for Fabric Loader's FabricLoader: reads each fabric.mod.json on the class path and runs its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static Path gameDir = Path.of(".");

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: runs every mod's "main" or "client" entrypoints, in the class loader that loaded the game. */
    public static void start(Path runDir, String entrypoint) {
        gameDir = runDir;
        ClassLoader loader = FabricLoader.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                JsonObject entrypoints;
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
                }
                if (entrypoints == null || !entrypoints.has(entrypoint)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(entrypoint)) {
                    // Entries must be plain class names built with their no-argument constructor;
                    // Fabric Loader also accepts objects with an adapter and a value, and
                    // Class::member references.
                    Object mod = Class.forName(entry.getAsString(), true, loader).getDeclaredConstructor().newInstance();
                    if (mod instanceof ModInitializer main && entrypoint.equals("main")) main.onInitialize();
                    else if (mod instanceof ClientModInitializer client) client.onInitializeClient();
                }
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not load the mods' " + entrypoint + " entrypoints", e);
        }
    }
}
