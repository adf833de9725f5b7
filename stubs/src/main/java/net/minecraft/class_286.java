// Stand-in for Minecraft 1.21.1's BufferRenderer (client.render.BufferRenderer), written from the mod's calls: the recorder counted the vertices as they came.
package net.minecraft;

public class class_286 {
    public static void method_43433(class_9801 buffer) {
    }
}
