package com.privino.thedreamtable.farm;

import com.privino.thedreamtable.TheDreamTableMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.class_1802;
import net.minecraft.class_2505;
import net.minecraft.class_2507;

/**
 * Every design this side knows: the built-in ones from the mod's data files, the structure files
 * imported from the world save (ids {@code nbt:<file name>}), and, while connected to a server on
 * another computer, the server's imports as it lists and sends them.
 */
public final class FarmTemplates {
    /** Where a structure block saves {@code minecraft:<name>}, under the world save folder. */
    private static final String IMPORT_FOLDER = "generated/minecraft/structures";
    private static final String IMPORTED = "nbt:";
    /** MaterialLedger keeps one line per shelf slot. */
    private static final int MAX_MATERIALS = 54;

    private static Map<String, FarmTemplate> builtIn = Map.of();
    private static volatile Map<String, FarmTemplate> imports = Map.of();

    private static volatile boolean remote;
    private static volatile List<FarmOptions.FarmOption> remoteOptions = List.of();
    private static volatile Map<String, Integer> remoteSteps = Map.of();
    private static final Map<String, FarmTemplate> REMOTE = new ConcurrentHashMap<>();
    private static Consumer<String> missing = id -> { };

    private FarmTemplates() {
    }

    /** Reads the built-in designs, one data file per built-in option. */
    public static void load() {
        Map<String, FarmTemplate> found = new HashMap<>();
        for (FarmOptions.FarmOption option : FarmOptions.ALL) {
            try {
                found.put(option.id(), read(option.id(),
                        FarmTemplates.class.getResourceAsStream("/data/the_dream_table/farms/" + option.id() + ".nbt")));
            } catch (IOException | RuntimeException e) {
                TheDreamTableMod.LOGGER.error("Built-in farm {} could not be read", option.id(), e);
            }
        }
        builtIn = Map.copyOf(found);
    }

    /** Reads the world's structure files again, in file-name order; a file that does not read is left out. */
    public static void reloadImports(Path worldRoot) {
        Map<String, FarmTemplate> found = new LinkedHashMap<>();
        Path folder = worldRoot.resolve(IMPORT_FOLDER);
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                for (Path file : files.filter(file -> file.getFileName().toString().endsWith(".nbt")).sorted().toList()) {
                    String name = file.getFileName().toString();
                    String id = IMPORTED + name.substring(0, name.length() - ".nbt".length());
                    try {
                        FarmTemplate template = read(id, Files.newInputStream(file));
                        if (template.steps().isEmpty() || template.materials().size() > MAX_MATERIALS) {
                            throw new IOException("no blocks, or more than " + MAX_MATERIALS + " materials");
                        }
                        found.put(id, template);
                    } catch (IOException | RuntimeException e) {
                        TheDreamTableMod.LOGGER.warn("Structure file {} not imported: {}", file, e.toString());
                    }
                }
            } catch (IOException e) {
                TheDreamTableMod.LOGGER.warn("Structure folder {} not read: {}", folder, e.toString());
            }
        }
        imports = found;
    }

    private static FarmTemplate read(String id, InputStream in) throws IOException {
        try (in) {
            return TemplateCodec.decode(id, class_2507.method_10629(in, class_2505.method_53898()));
        }
    }

    /** The design, or null; a server's import this client lacks is asked for through the missing listener. */
    public static FarmTemplate get(String id) {
        if (id == null) return null;
        if (!isImported(id)) return builtIn.get(id);
        if (!remote) return imports.get(id);
        FarmTemplate template = REMOTE.get(id);
        if (template == null && remoteSteps.containsKey(id)) missing.accept(id);
        return template;
    }

    /** An import id, whether or not its file is still there. */
    public static boolean isImported(String id) {
        return id != null && id.startsWith(IMPORTED);
    }

    /** An import whose structure file this side has read. */
    public static boolean isSaved(String id) {
        return imports.containsKey(id);
    }

    /** The imports to list, in a fixed order: this side's, or the server's while remote. */
    public static List<FarmOptions.FarmOption> imported() {
        return remote ? remoteOptions : imports.keySet().stream().map(id -> new FarmOptions.FarmOption(id,
                class_1802.field_8238, "farm.the_dream_table.imported", id.substring(IMPORTED.length()))).toList();
    }

    /** Steps of a design, -1 when unknown; a remote design not fetched yet counts as the server listed it. */
    public static int stepCount(String id) {
        FarmTemplate template = remote && isImported(id) ? REMOTE.get(id) : get(id);
        return template != null ? template.steps().size() : remoteSteps.getOrDefault(id, -1);
    }

    /** The server's list; fetched designs it no longer lists, or lists with another size, are dropped. */
    public static void useRemote(List<FarmOptions.FarmOption> options, Map<String, Integer> steps) {
        remoteOptions = List.copyOf(options);
        remoteSteps = Map.copyOf(steps);
        REMOTE.values().removeIf(template -> !Objects.equals(steps.get(template.id()), template.steps().size()));
        remote = true;
    }

    public static void putRemote(FarmTemplate template) {
        REMOTE.put(template.id(), template);
    }

    public static void useLocal() {
        remote = false;
        remoteOptions = List.of();
        remoteSteps = Map.of();
        REMOTE.clear();
    }

    public static void onMissing(Consumer<String> listener) {
        missing = listener;
    }
}
