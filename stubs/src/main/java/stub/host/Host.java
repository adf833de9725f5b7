// The stand-in host: loads the game and the mod in fresh class loaders, connects one player and plays the commands.
package stub.host;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

public final class Host {
    /** Commands that only look; every other command is followed by one game tick. */
    private static final Set<String> LOOKS = Set.of("screen", "shot", "frame", "block", "inv", "tick", "restart");

    private Host() {}

    /** Args: RUN_DIR [--remote] [--player NAME] [COMMANDS_FILE]; commands from the file, else standard input. */
    public static void main(String[] args) throws Exception {
        List<String> files = positional(args);
        try (Reader in = files.size() > 1 ? new FileReader(files.get(1)) : new InputStreamReader(System.in)) {
            run(args, in, System.out);
        }
    }

    public static void run(String[] args, Reader commands, PrintStream out) throws Exception {
        Path runDir = Path.of(positional(args).get(0)).toAbsolutePath();
        boolean remote = List.of(args).contains("--remote");
        int named = List.of(args).indexOf("--player");
        String player = named >= 0 ? args[named + 1] : "Player";
        BufferedReader in = new BufferedReader(commands);
        Game game = new Game(runDir, remote, player, out);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            String[] words = line.split("\\s+");
            if (words[0].equals("quit")) break;
            try {
                if (words[0].equals("tick")) for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) game.tick();
                else if (words[0].equals("restart")) {
                    game.stop();
                    game = new Game(runDir, remote, player, out);
                } else if (!(boolean) call(game.client, "hostCommand", line) && !(boolean) call(game.server, "hostCommand", (Object) words)) {
                    out.println("[error] unknown command " + words[0]);
                }
                if (!LOOKS.contains(words[0])) game.tick();
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(out);
            }
        }
        game.stop();
    }

    private static List<String> positional(String[] args) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--player")) i++;
            else if (!args[i].startsWith("--")) list.add(args[i]);
        }
        return list;
    }

    /** One start of the game: server and client, their loaders, the player connected, one tick to join. */
    private static final class Game {
        final List<URLClassLoader> loaders = new ArrayList<>();
        final Object server, client;

        @SuppressWarnings("unchecked")
        Game(Path runDir, boolean remote, String player, PrintStream out) throws Exception {
            // Without --remote the server and client share one loader, as Minecraft's integrated
            // server shares the client's process; --remote gives each its own, as with a separate
            // server.
            ClassLoader serverSide = loader(), clientSide = remote ? loader() : serverSide;
            server = call(serverSide.loadClass("net.minecraft.server.MinecraftServer"), "hostStart", runDir, out, !remote);
            client = call(clientSide.loadClass("net.minecraft.class_310"), "hostStart", runDir, out, remote ? null : server);
            BiConsumer<String, byte[]>[] toServer = new BiConsumer[1];
            BiConsumer<String, byte[]> toClient = (BiConsumer<String, byte[]>) call(client, "hostConnect", (BiConsumer<String, byte[]>) (kind, body) -> toServer[0].accept(kind, body));
            toServer[0] = (BiConsumer<String, byte[]>) call(server, "hostConnect", player, toClient);
            tick();
        }

        private ClassLoader loader() throws IOException {
            List<URL> urls = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
            URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
            loaders.add(loader);
            return loader;
        }

        /**
         * Server and then client tick once each, in turn on the calling thread, where Minecraft
         * runs the server and the client on threads of their own.
         */
        void tick() throws Exception {
            call(server, "hostTick");
            call(client, "hostTick");
        }

        void stop() throws Exception {
            call(client, "hostStop");
            call(server, "hostStop");
            for (URLClassLoader loader : loaders) loader.close();
        }
    }

    /** A host method of the game, by name (static when the target is a class); arguments and results are JDK types. */
    private static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        for (Method method : type.getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == args.length) return method.invoke(target instanceof Class ? null : target, args);
        throw new NoSuchMethodException(name);
    }
}
