// Stand-in for Minecraft 1.21.1's Sprite (client.texture.Sprite), written from the mod's calls: the recorder's one sprite spans UV 0..1.
package net.minecraft;

public class class_1058 {
    public float method_4594() {
        return 0F;
    }

    public float method_4577() {
        return 1F;
    }

    public float method_4593() {
        return 0F;
    }

    public float method_4575() {
        return 1F;
    }
}
