// Stand-in for Minecraft 1.21.1's WorldRenderer (client.render.WorldRenderer), written from the mod's calls: its static box helpers.
package net.minecraft;

import org.joml.Matrix4f;

public class class_761 {
    /** The twelve edges of a box as line vertex pairs. */
    public static void method_22982(class_4587 matrices, class_4588 consumer, class_238 box, float red, float green, float blue, float alpha) {
        double[] at = {box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324};
        Matrix4f pose = matrices.method_23760().method_23761();
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                if ((corner >> axis & 1) == 0) {
                    vertex(pose, consumer, at, corner, red, green, blue, alpha);
                    vertex(pose, consumer, at, corner | 1 << axis, red, green, blue, alpha);
                }
            }
        }
    }

    /** The six faces of a box as one triangle strip (each face two triangles). */
    public static void method_3258(class_4587 matrices, class_4588 consumer, double minX, double minY, double minZ,
                                   double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        double[] at = {minX, minY, minZ, maxX, maxY, maxZ};
        Matrix4f pose = matrices.method_23760().method_23761();
        for (int corner : new int[] {0, 1, 2, 3, 7, 1, 5, 0, 4, 2, 6, 7, 4, 5}) {
            vertex(pose, consumer, at, corner, red, green, blue, alpha);
        }
    }

    // Corner bits 0, 1, 2 pick the max x, y, z.
    private static void vertex(Matrix4f pose, class_4588 consumer, double[] at, int corner, float red, float green, float blue, float alpha) {
        consumer.method_22918(pose, (float) at[(corner & 1) * 3], (float) at[1 + (corner >> 1 & 1) * 3], (float) at[2 + (corner >> 2 & 1) * 3])
                .method_22915(red, green, blue, alpha);
    }
}
