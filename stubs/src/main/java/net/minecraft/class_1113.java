// Stand-in for Minecraft 1.21.1's SoundInstance (client.sound.SoundInstance).
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
