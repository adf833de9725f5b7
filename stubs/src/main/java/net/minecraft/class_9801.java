// Stand-in for Minecraft 1.21.1's BuiltBuffer (client.render.BuiltBuffer), written from the mod's calls: a finished mesh.
package net.minecraft;

public class class_9801 {
    class_9801() {
    }
}
