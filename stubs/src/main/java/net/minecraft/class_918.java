// Stand-in for Minecraft 1.21.1's ItemRenderer (client.render.item.ItemRenderer), written from the mod's calls.
package net.minecraft;

import stub.render.Cube;

public class class_918 {
    private static final class_1921 ITEMS = new class_1921();

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        // Each stack gets one cube; Minecraft picks the item's own model.
        return Cube.MODEL;
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers,
                             int light, int overlay, class_1087 model) {
        if (!stack.method_7960()) {
            Cube.render(matrices.method_23760(), vertexConsumers.getBuffer(ITEMS), null, model, light, overlay);
        }
    }
}
