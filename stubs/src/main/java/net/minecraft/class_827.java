// Stand-in for Minecraft 1.21.1's BlockEntityRenderer (client.render.block.entity.BlockEntityRenderer), written from the mod's calls.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    default boolean method_3563(T entity) {
        return false;
    }

    default int method_33893() {
        return 64;
    }
}
