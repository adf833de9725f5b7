// Stand-in for Minecraft 1.21.1's ShaderProgram (client.gl.ShaderProgram), written from the mod's calls: a type only.
package net.minecraft;

public class class_5944 {
    private class_5944() {
    }
}
