// Stand-in for Minecraft 1.21.1's SoundManager (client.sound.SoundManager): a played sound is printed by its id.
package net.minecraft;

import java.io.PrintStream;

public class class_1144 {
    private final PrintStream out;

    class_1144(PrintStream out) { this.out = out; }

    public void method_4873(class_1113 sound) { out.println("[sound] " + sound.method_4775()); }
}
