package com.privino.thedreamtable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stub.host.Host;

/**
 * Plays commands through the stand-in host, as a player types them, and returns all the host printed.
 */
final class Play {
    private Play() {
    }

    static String run(Path runDir, String commands, String... options) throws Exception {
        List<String> args = new ArrayList<>(List.of(runDir.toString()));
        args.addAll(List.of(options));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8)) {
            Host.run(args.toArray(String[]::new), new StringReader(commands), print);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** What the host printed after the last line that echoes the command {@code command}. */
    static String after(String output, String command) {
        int at = output.lastIndexOf("> " + command);
        return at < 0 ? "" : output.substring(at);
    }
}
