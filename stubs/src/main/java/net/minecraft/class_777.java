// Stand-in for Minecraft 1.21.1's BakedQuad (client.render.model.BakedQuad), written from the mod's calls.
package net.minecraft;

public class class_777 {
    private final int[] vertexData;
    private final int colorIndex;

    /**
     * Drops face, sprite and shade, which Minecraft's quad keeps.
     */
    public class_777(int[] vertexData, int colorIndex, class_2350 face, class_1058 sprite, boolean shade) {
        this.vertexData = vertexData;
        this.colorIndex = colorIndex;
    }

    public int[] method_3357() {
        return vertexData;
    }

    public int method_3359() {
        return colorIndex;
    }

    public boolean method_3360() {
        return colorIndex != -1;
    }
}
