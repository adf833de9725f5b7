// Stand-in for Minecraft 1.21.1's MinecraftServer (server.MinecraftServer): the overworld, players, ticks and tasks; driven by the host.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class MinecraftServer implements Executor {
    public final PrintStream out;
    private final Path worldDir;
    private final Set<String> operators = new HashSet<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_3324 playerManager = new class_3324();
    private class_3218 overworld;
    private int ticks;

    protected MinecraftServer(Path runDir, PrintStream out) {
        this.out = out;
        this.worldDir = runDir.resolve("world");
    }

    /**
     * Lists just the overworld, or nothing before start; Minecraft's server lists every loaded
     * dimension, such as the Nether and the End.
     */
    public Iterable<class_3218> method_3738() { return overworld == null ? List.of() : List.of(overworld); }
    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public Path method_27050(class_5218 path) { return worldDir.resolve(path.method_27423()).normalize(); }
    public int method_3780() { return ticks; }
    /**
     * Tasks here always wait for the next hostTick or hostStop, while Minecraft's server runs a
     * task at once when it is called on the server's own thread.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Names in RUN_DIR/ops.json (dedicated servers only). */
    public Set<String> operators() { return operators; }

    /** Host: loads the game and the mod (main entrypoints), then starts the server as the game does. */
    public static MinecraftServer hostStart(Path runDir, PrintStream out, boolean integrated) throws IOException {
        class_2966.method_12851();
        FabricLoader.start(runDir, "main");
        MinecraftServer server = integrated ? new class_1132(runDir, out) : new MinecraftServer(runDir, out);
        Path ops = runDir.resolve("ops.json");
        if (!integrated && Files.exists(ops))
            JsonParser.parseString(Files.readString(ops)).getAsJsonArray().forEach(op -> server.operators.add(op.getAsJsonObject().get("name").getAsString()));
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        server.overworld = new class_3218(server, server.worldDir);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    /** Host: the player joins (from its saved data, else at spawn); returns where the client's packets go. */
    public BiConsumer<String, byte[]> hostConnect(String name, BiConsumer<String, byte[]> toClient) throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, uuid, name);
        // Joining players start at a fixed point, where Minecraft places new players at the
        // world's spawn; saved player data read below can replace it.
        player.method_5808(0.5, 64, 0.5, 0, 0);
        Path data = playerFile(uuid);
        if (Files.exists(data)) player.load(class_2507.method_30613(data, class_2505.method_53898()));
        class_3244 handler = new class_3244(this, player, toClient);
        playerManager.method_14571().add(player);
        overworld.method_18456().add(player);
        handler.join();
        return handler::receive;
    }

    private Path playerFile(UUID uuid) { return worldDir.resolve("playerdata").resolve(uuid + ".dat"); }

    /** Host: one server tick: tasks queued before it, the world, the players (screens), END_SERVER_TICK, then what clients see. */
    public void hostTick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        ticks++;
        overworld.tick();
        for (class_3222 player : List.copyOf(playerManager.method_14571())) player.method_5773();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        overworld.sync();
    }

    /** Host: give ID [COUNT], creative on|off, block X Y Z, inv. */
    public boolean hostCommand(String[] words) {
        class_3222 player = playerManager.method_14571().get(0);
        switch (words[0]) {
            case "give" -> {
                class_2960 id = class_2960.method_12829(words[1]);
                if (id == null || !class_7923.field_41178.method_10250(id)) {
                    out.println("[error] unknown item " + words[1]);
                    return true;
                }
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                String gave = stack.method_7947() + " [" + stack.method_7964().getString() + "]";
                player.field_7514.method_7394(stack);
                player.method_7328(stack, false);
                player.method_7353(class_2561.method_43470("Gave " + gave + " to " + player.name), false);
            }
            case "creative" -> {
                player.field_7503.field_7477 = words[1].equals("on");
                player.method_7353(class_2561.method_43470("Set own game mode to " + (player.method_7337() ? "Creative" : "Survival") + " Mode"), false);
            }
            case "block" -> {
                class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                class_2586 be = overworld.method_8321(pos);
                out.println("[block] " + words[1] + " " + words[2] + " " + words[3] + " " + overworld.method_8320(pos)
                        + (be == null ? "" : " " + be.method_38242(class_5455.field_40585)));
            }
            case "inv" -> {
                class_1661 inventory = player.field_7514;
                out.println("[inv] " + (player.method_7337() ? "creative" : "survival") + ", selected slot " + inventory.field_7545);
                for (int i = 0; i < inventory.method_5439(); i++)
                    if (!inventory.method_5438(i).method_7960()) out.println("[inv] slot " + i + ": " + class_3218.describe(inventory.method_5438(i)));
                if (player.field_7512 != null && !player.field_7512.method_34255().method_7960()) out.println("[inv] cursor: " + class_3218.describe(player.field_7512.method_34255()));
            }
            default -> { return false; }
        }
        return true;
    }

    /** Host: the player leaves, then the world, its states and the player's data are saved. */
    public void hostStop() throws IOException {
        for (class_3222 player : playerManager.method_14571()) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
            player.method_14247();
            Files.createDirectories(playerFile(player.method_5667()).getParent());
            class_2507.method_30614(player.save(new class_2487()), playerFile(player.method_5667()));
        }
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        overworld.save();
    }
}
