// Stand-in for Minecraft 1.21.1's BlockRenderManager (client.render.block.BlockRenderManager), written from the mod's calls.
package net.minecraft;

import stub.render.Cube;

public class class_776 {
    public class_1087 method_3349(class_2680 state) {
        // Each state gets one cube, unlike Minecraft's per-state models.
        return Cube.MODEL;
    }

    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (state.method_26217() != class_2464.field_11455) {
            Cube.render(matrices.method_23760(), vertexConsumers.getBuffer(class_4696.method_23683(state, false)), state, method_3349(state), light, overlay);
        }
    }
}
