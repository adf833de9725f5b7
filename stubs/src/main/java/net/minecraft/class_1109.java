// Stand-in for Minecraft 1.21.1's PositionedSoundInstance (client.sound.PositionedSoundInstance).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;

    private class_1109(class_3414 sound) { id = sound.method_14833(); }

    /**
     * Pitch is dropped here; the game's instance keeps it.
     */
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound); }
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { return new class_1109(sound.comp_349()); }

    @Override public class_2960 method_4775() { return id; }
}
