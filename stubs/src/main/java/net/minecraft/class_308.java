// Stand-in for Minecraft 1.21.1's DiffuseLighting (client.render.DiffuseLighting), written from the mod's calls: the recorder has no lighting.
package net.minecraft;

public class class_308 {
    public static void method_1452() {
    }

    public static void method_24210() {
    }
}
