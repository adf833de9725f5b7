// Stand-in for Minecraft 1.21.1's RenderLayers (client.render.RenderLayers), written from the mod's calls.
package net.minecraft;

public class class_4696 {
    private static final class_1921 ENTITY_BLOCK = new class_1921();

    public static class_1921 method_23683(class_2680 state, boolean direct) {
        return ENTITY_BLOCK;
    }
}
