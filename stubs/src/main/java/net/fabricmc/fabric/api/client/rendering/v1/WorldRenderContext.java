// Stand-in for the Fabric API's WorldRenderContext (net.fabricmc.fabric.api.client.rendering.v1), written from the mod's calls; the host implements it.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;

public interface WorldRenderContext {
    class_638 world();

    class_4587 matrixStack();

    class_4597 consumers();

    class_4184 camera();
}
