// Stand-in for Blaze3D's RenderSystem (com.mojang.blaze3d.systems.RenderSystem) of Minecraft 1.21.1, written from the mod's calls: the recorder keeps no GL state.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void setShader(Supplier<class_5944> program) {
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
    }
}
