// Stand-in for Minecraft 1.21.1's VertexConsumer (client.render.VertexConsumer), written from the mod's calls.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255F), (int) (green * 255F), (int) (blue * 255F), (int) (alpha * 255F));
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(at.x, at.y, at.z);
    }

    /**
     * The light and overlay arguments and the quad's normals are ignored here. Minecraft writes
     * all three into each vertex.
     */
    default void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
        int[] data = quad.method_3357();
        int stride = data.length / 4;
        for (int i = 0; i < 4; i++) {
            int o = i * stride;
            method_22918(entry.method_23761(), Float.intBitsToFloat(data[o]), Float.intBitsToFloat(data[o + 1]), Float.intBitsToFloat(data[o + 2]))
                    .method_22915(red, green, blue, alpha).method_22913(Float.intBitsToFloat(data[o + 4]), Float.intBitsToFloat(data[o + 5]));
        }
    }
}
