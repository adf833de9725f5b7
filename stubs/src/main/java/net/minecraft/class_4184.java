// Stand-in for Minecraft 1.21.1's Camera (client.render.Camera): at the player's eyes.
package net.minecraft;

public class class_4184 {
    class_243 pos = class_243.field_1353;

    public class_243 method_19326() { return pos; }
}
