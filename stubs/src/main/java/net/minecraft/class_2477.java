// Stand-in for Minecraft 1.21.1's Language (util.Language), written from the mod's calls: English from every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    /**
     * Reads every assets/<namespace>/lang/en_us.json found on the class path, from directories and
     * jars alike. Minecraft's default instance loads only its own English file.
     */
    private class_2477() {
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> spaces = Files.list(Paths.get(root.toURI()))) {
                        for (Path file : spaces.map(p -> p.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            try (InputStream in = Files.newInputStream(file)) { load(in); }
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    JarFile file = jar.getJarFile();
                    for (JarEntry e : java.util.Collections.list(file.entries())) {
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            try (InputStream in = file.getInputStream(e)) { load(in); }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(InputStream in) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
            translations.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    public String method_4679(String key, String fallback) { return translations.getOrDefault(key, fallback); }
}
