// Stand-in for Minecraft 1.21.1's BufferBuilder (client.render.BufferBuilder), written from the mod's calls: counts the vertices it draws.
package net.minecraft;

import stub.render.VertexCount;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    private int vertices;

    class_287(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        vertices++;
        VertexCount.add(1);
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    /** The built mesh, or null when no vertex was added. */
    public class_9801 method_60794() {
        // Quads are drawn whole: the vertices of an unfinished last quad are not drawn.
        if (drawMode == class_293.class_5596.field_27382) VertexCount.add(-(vertices % 4));
        return vertices == 0 ? null : new class_9801();
    }
}
