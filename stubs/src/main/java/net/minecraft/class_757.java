// Stand-in for Minecraft 1.21.1's GameRenderer (client.render.GameRenderer), written from the mod's calls: the recorder has no shader programs.
package net.minecraft;

public class class_757 {
    public static class_5944 method_34540() {
        return null;
    }

    public static class_5944 method_34543() {
        return null;
    }
}
