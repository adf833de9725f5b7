/*
 * Builds the clipboard's picture out of flat colored rectangles, small triangles, text and item
 * models, all in the board plane's local space. Shape helpers such as flat, progress, plate and
 * arrow only append vertices to a mesh the caller supplies, and nothing appears until flush draws
 * that mesh. Depth is set by small z offsets: backing −0.02, paper 0, frames and bars 0.012 to
 * 0.02, plate highlights 0.026, arrows 0.032 and text 0.04. Labels and items push and pop the
 * shared matrix stack, so the caller's transform is unchanged afterwards.
 */
package com.privino.thedreamtable.client.clipboard;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_757;
import net.minecraft.class_811;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Vanilla-style drawing helpers for the clipboard board plane.
 */
public final class ClipboardDraw {

    /**
     * Text color passed to every label call.
     */
    private static final int INK = 0xFF3A2918;
    private static final int LIGHT = 15728880;

    private ClipboardDraw() {
    }

    public static class_287 quads() {
        return class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1576);
    }

    public static class_287 triangles() {
        return class_289.method_1348().method_60827(class_293.class_5596.field_27379, class_290.field_1576);
    }

    /**
     * Appends one axis-aligned opaque rectangle at depth z as four vertices in the order
     * left-bottom, left-top, right-top, right-bottom, each transformed by the current top of the
     * matrix stack. Callers pass left < right and bottom < top in board units.
     */
    public static void flat(
            class_287 buffer, class_4587 matrices,
            float left, float bottom,
            float right, float top,
            float z,
            float r, float g, float b
    ) {
        Matrix4f pose = matrices.method_23760().method_23761();
        buffer.method_22918(pose, left, bottom, z).method_22915(r, g, b, 1.0F);
        buffer.method_22918(pose, left, top, z).method_22915(r, g, b, 1.0F);
        buffer.method_22918(pose, right, top, z).method_22915(r, g, b, 1.0F);
        buffer.method_22918(pose, right, bottom, z).method_22915(r, g, b, 1.0F);
    }

    /**
     * Draws everything appended to the buffer and must be called once after a batch of flat,
     * progress, plate or arrow calls. When building yields null, it returns before touching any
     * render state.
     */
    public static void flush(class_287 buffer) {
        class_9801 mesh = buffer.method_60794();
        if (mesh == null) {
            return;
        }
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Culling is off only for this draw, so the quads show regardless of their facing; blend
        // and depth test stay enabled afterwards.
        RenderSystem.disableCull();
        RenderSystem.setShader(class_757::method_34540);
        class_286.method_43433(mesh);
        RenderSystem.enableCull();
    }

    /**
     * Draws the static board in one batch, from back to front: a wider backing, the paper sized by
     * HALF_W and HALF_H, and two small pieces at the top edge.
     */
    public static void board(class_4587 matrices) {
        class_287 mesh = quads();
        flat(mesh, matrices, -1.9F, -1.3399999F, 1.9F, 1.38F, -0.02F, 0.49F, 0.33F, 0.16F);
        flat(
                mesh, matrices,
                -ClipboardLayout.HALF_W, -ClipboardLayout.HALF_H,
                ClipboardLayout.HALF_W, ClipboardLayout.HALF_H,
                0.0F, 0.93F, 0.86F, 0.68F
        );
        flat(mesh, matrices, -0.16F, 1.18F, 0.16F, 1.37F, 0.012F, 0.35F, 0.37F, 0.40F);
        flat(mesh, matrices, -0.1F, 1.26F, 0.1F, 1.3399999F, 0.02F, 0.75F, 0.76F, 0.78F);
        flush(mesh);
    }

    /**
     * Appends a horizontal bar whose top edge is at top and whose height is BAR_H, spanning the
     * full content width LEFT to RIGHT. It does not flush, so the caller's mesh must be flushed
     * afterwards.
     */
    public static void progress(
            class_287 mesh, class_4587 matrices,
            float top, float fraction,
            float r, float g, float b
    ) {
        float bottom = top - ClipboardLayout.BAR_H;
        // The frame reaches 0.012 beyond the track on every side, and LEFT and RIGHT are ±1.65.
        flat(
                mesh, matrices,
                -1.662F, bottom - 0.012F,
                1.662F, top + 0.012F,
                0.012F, 0.33F, 0.22F, 0.12F
        );
        flat(
                mesh, matrices,
                ClipboardLayout.LEFT, bottom,
                ClipboardLayout.RIGHT, top,
                0.016F, 0.42F, 0.31F, 0.20F
        );
        // 3.3 is the track width RIGHT − LEFT, so a fraction clamped to 0..1 maps straight onto
        // it; for example, 0.5 gives 1.65 and a fill from −1.65 to 0.
        float filled = 3.3F * Math.min(1.0F, Math.max(0.0F, fraction));
        // A fill at or below 0.004 units is too thin to matter and is skipped, so a zero fraction
        // leaves the track empty.
        if (filled > 0.004F) {
            flat(
                    mesh, matrices,
                    ClipboardLayout.LEFT, bottom,
                    ClipboardLayout.LEFT + filled, top,
                    0.02F, r, g, b
            );
        }
    }

    /**
     * Appends a button plate inside x0..x1, y0..y1: a dark rim 0.014 wider all round, a face whose
     * color reflects enabled and hover state, and a light strip near the top when enabled.
     */
    public static void plate(
            class_287 mesh, class_4587 matrices,
            float x0, float y0, float x1, float y1,
            boolean enabled, boolean hovered
    ) {
        // The disabled color wins over hover, so a hovered disabled plate still looks disabled.
        float[] face = !enabled ? new float[] {0.68F, 0.60F, 0.48F}
                : hovered ? new float[] {0.97F, 0.84F, 0.52F}
                : new float[] {0.80F, 0.64F, 0.38F};
        flat(
                mesh, matrices,
                x0 - 0.014F, y0 - 0.014F, x1 + 0.014F, y1 + 0.014F,
                0.014F, 0.34F, 0.22F, 0.11F
        );
        // The hovered face shrinks by 0.012 on each side, so more of the dark rim shows around it.
        float raise = hovered && enabled ? 0.012F : 0.0F;
        flat(
                mesh, matrices,
                x0 + raise, y0 + raise, x1 - raise, y1 - raise,
                0.020F, face[0], face[1], face[2]
        );
        if (enabled) {
            flat(
                    mesh, matrices,
                    x0 + 0.02F, y1 - 0.028F, x1 - 0.02F, y1 - 0.012F,
                    0.026F, hovered ? 1.0F : 0.90F, hovered ? 0.92F : 0.76F, hovered ? 0.64F : 0.50F
            );
        }
    }

    /**
     * Appends three vertices for a triangle centered in the given box: the tip lies 0.075 from the
     * center toward dir, and the two back corners lie 0.045 behind it and ±0.055 vertically. It is
     * meant for a triangle mesh and flushed by the caller.
     */
    public static void arrow(
            class_287 mesh, class_4587 matrices,
            float x0, float y0, float x1, float y1,
            boolean right, boolean enabled
    ) {
        Matrix4f pose = matrices.method_23760().method_23761();
        float midX = (x0 + x1) * 0.5F;
        float midY = (y0 + y1) * 0.5F;
        float dir = right ? 1.0F : -1.0F;
        float r = enabled ? 0.27F : 0.52F;
        float g = enabled ? 0.16F : 0.44F;
        float b = enabled ? 0.07F : 0.32F;
        float z = 0.032F;
        mesh.method_22918(pose, midX + dir * 0.075F, midY, z).method_22915(r, g, b, 1.0F);
        mesh.method_22918(pose, midX - dir * 0.045F, midY + 0.055F, z).method_22915(r, g, b, 1.0F);
        mesh.method_22918(pose, midX - dir * 0.045F, midY - 0.055F, z).method_22915(r, g, b, 1.0F);
    }

    /**
     * Draws text with its left edge at x and its baseline region at y, at scale board units per
     * font unit, then restores the matrix stack.
     */
    public static void label(
            class_4587 matrices, class_327 font,
            float x, float y, class_2561 text, float scale
    ) {
        class_4597.class_4598 bufferSource = class_310.method_1551().method_22940().method_23000();
        matrices.method_22903();
        // Text sits at z 0.04, in front of every flat layer this class emits.
        matrices.method_46416(x, y, 0.04F);
        // The y scale is negated because board y grows upward, while font coordinates grow
        // downward.
        matrices.method_22905(scale, -scale, scale);
        font.method_30882(
                text, 0.0F, 0.0F, INK, false,
                matrices.method_23760().method_23761(), bufferSource,
                class_327.class_6415.field_33993, 0, LIGHT
        );
        matrices.method_22909();
        bufferSource.method_22993();
    }

    /**
     * Shifts x left by the scaled text width so that the text ends at rightX.
     */
    public static void labelRight(
            class_4587 matrices, class_327 font,
            float rightX, float y, class_2561 text, float scale
    ) {
        float width = font.method_27525(text) * scale;
        label(matrices, font, rightX - width, y, text, scale);
    }

    /**
     * Example: text 40 font units wide at scale 0.0125 is 0.5 units wide, so centering on 0 starts
     * it at −0.25.
     */
    public static void labelCenter(
            class_4587 matrices, class_327 font,
            float centerX, float y, class_2561 text, float scale
    ) {
        float width = font.method_27525(text) * scale;
        label(matrices, font, centerX - width * 0.5F, y, text, scale);
    }

    /**
     * Draws an item model filling a size × size square whose lower-left corner is at x, y. Nothing
     * is drawn for the early-return stack case.
     */
    public static void item(
            class_4587 matrices,
            class_1799 stack,
            float x, float y, float size
    ) {
        if (stack.method_7960()) {
            return;
        }
        class_310 minecraft = class_310.method_1551();
        class_1087 model = minecraft.method_1480().method_4019(stack, minecraft.field_1687, null, 0);
        class_4597.class_4598 bufferSource = minecraft.method_22940().method_23000();
        matrices.method_22903();
        // The model is centered in the square and pushed forward by half its size plus 0.02, so
        // larger icons sit further in front of the paper.
        matrices.method_46416(x + size * 0.5F, y + size * 0.5F, size * 0.5F + 0.020F);
        matrices.method_22905(size, size, size);
        class_308.method_24210();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        minecraft.method_1480().method_23179(
                stack, class_811.field_4315, false, matrices, bufferSource,
                LIGHT, class_4608.field_21444, model
        );
        bufferSource.method_22993();
        matrices.method_22909();
    }
}
