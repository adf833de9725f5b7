// Stand-in for Minecraft 1.21.1's InGameHud (client.gui.hud.InGameHud): the action bar message is printed.
package net.minecraft;

import java.io.PrintStream;

public class class_329 {
    private final PrintStream out;

    class_329(PrintStream out) { this.out = out; }

    public void method_1758(class_2561 message, boolean tinted) { out.println("[action bar] " + message.getString()); }
}
