// Stand-in for Minecraft 1.21.1's IntegratedServer (server.integrated.IntegratedServer): the server inside the client.
package net.minecraft;

import java.io.PrintStream;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Path runDir, PrintStream out) { super(runDir, out); }
}
