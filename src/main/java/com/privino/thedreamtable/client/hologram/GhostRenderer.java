package com.privino.thedreamtable.client.hologram;

import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.client.FarmFaces;
import com.privino.thedreamtable.farm.FarmStep;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_777;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Draws the pulsing hover cursor and tinted ghosts of the blocks still to be
 * placed, built from the model quads that {@link FarmFaces} collects.
 */
public final class GhostRenderer {

	private GhostRenderer() {}

	/** A pulsing thin slab at the bottom of the block under the cursor. */
	public static void drawCursor(class_4587 matrices, class_2338 cursor, float wave) {
		class_287 builder = class_289.method_1348()
				.method_60827(class_293.class_5596.field_27380, class_290.field_1576);
		// With wave between 0 and 1, alpha runs from 0.35 to 0.55.
		float alpha = 0.35F + 0.20F * wave;
		// The slab is inset 0.15 on each horizontal side, so it spans 0.15 to 0.85, and it is 0.08
		// tall.
		double spread = 0.15;
		class_761.method_3258(
				matrices, builder,
				cursor.method_10263() + spread, cursor.method_10264(), cursor.method_10260() + spread,
				cursor.method_10263() + (1.0 - spread), cursor.method_10264() + 0.08, cursor.method_10260() + (1.0 - spread),
				0.95F, 0.86F, 0.45F, alpha);
		class_9801 built = builder.method_60794();
		// There is nothing to draw, so render state is left untouched.
		if (built == null) {
			return;
		}
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest(); // hidden behind walls
		// The translucent slab must not write depth, or it would hide what lies behind it. Culling
		// is off so it shows from below too; both are restored after the draw.
		RenderSystem.depthMask(false);
		RenderSystem.disableCull();
		RenderSystem.setShader(class_757::method_34540);
		class_286.method_43433(built);
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
	}

	/**
	 * Depth-tested ghosts for the steps from {@code shown} onward, up to layer
	 * {@code topLayer}, in one batch. {@code rejected} tints every ghost red;
	 * {@code blocked} tints only the next step red.
	 */
	public static void drawGhosts(
			WorldRenderContext ctx,
			class_4587 matrices,
			FarmTemplate template,
			TableSession table,
			class_2338 origin,
			class_2350 facing,
			int shown,
			boolean blocked,
			boolean rejected,
			int topLayer,
			float wave) {
		// With no table there is no swap key, and states pass through unchanged.
		List<FarmFaces.Part> parts = table == null
				? FarmFaces.of(template, "", s -> s, facing)
				: FarmFaces.of(template, table.swapKey(), table::swapState, facing);
		List<FarmStep> steps = template.steps();
		class_287 builder = class_289.method_1348()
				.method_60827(class_293.class_5596.field_27382, class_290.field_1575);
		boolean drew = false;

		for (FarmFaces.Part part : parts) {
			int at = part.step();
			// Steps before shown are already placed, and layers above topLayer are hidden.
			if (at < shown || steps.get(at).y() > topLayer) {
				continue;
			}
			Tint tint = Tint.of(at == shown, blocked, rejected, wave);
			matrices.method_22903();
			// The 0.01 offset and 0.98 scale keep the ghost inside its cell (0.01 to 0.99), clear
			// of neighbouring placed blocks' faces.
			matrices.method_22904(
					origin.method_10263() + part.pos().method_10263() + 0.01,
					origin.method_10264() + part.pos().method_10264() + 0.01,
					origin.method_10260() + part.pos().method_10260() + 0.01);
			matrices.method_22905(0.98F, 0.98F, 0.98F);

			boolean any = false;
			for (int i = 0; i < part.quads().size(); i++) {
				// A face is skipped while its covering neighbour is already
				// placed or is itself shown as a ghost; it draws when uncovered
				// or when the cover lies above the top visible layer.
				int cover = part.coveredBy()[i];
				if (cover >= 0 && (cover < shown || steps.get(cover).y() <= topLayer)) {
					continue;
				}
				ghostQuad(builder, matrices, part.quads().get(i), part.tints()[i], tint);
				any = true;
			}
			// A part with no model quads falls back to a textured cube.
			if (part.quads().isEmpty()) {
				ghostCube(builder, matrices, part.fallback(), tint);
				any = true;
			}

			matrices.method_22909();
			drew |= any;
		}

		class_9801 built = builder.method_60794();
		if (!drew || built == null) {
			return;
		}

		RenderSystem.setShaderTexture(0, class_1723.field_21668);
		RenderSystem.setShader(class_757::method_34543);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		class_286.method_43433(built);
	}

	/** Ghost colour: red when refused or when the next step is blocked, brighter for the next step. */
	private record Tint(float r, float g, float b, int a) {
		/**
		 * The rejected alpha pulses from 150 to 190 when wave runs from 0 to 1.
		 */
		static Tint of(boolean isNext, boolean blocked, boolean rejected, float wave) {
			if (rejected) {
				return new Tint(1.0F, 0.42F, 0.38F, 150 + (int) (wave * 40));
			}
			if (isNext && blocked) {
				return new Tint(1.0F, 0.48F, 0.42F, 220);
			}
			if (isNext) {
				return new Tint(0.82F, 0.94F, 1.0F, 210 + (int) (wave * 30));
			}
			return new Tint(0.62F, 0.78F, 1.0F, 185);
		}
	}

	/** Re-emits a baked model quad with the ghost tint over its colour tint. */
	private static void ghostQuad(class_287 builder, class_4587 matrices, class_777 quad, int colour, Tint tint) {
		int[] data = quad.method_3357();
		// Each quad holds four vertices. Position is read from ints 0 to 2 and UV from ints 4 and
		// 5, so a stride under 6 cannot be read.
		int stride = data.length / 4;
		if (stride < 6) {
			return;
		}
		// A colour of -1 means untinted, which counts as white.
		float tr = colour == -1 ? 1.0F : ((colour >> 16) & 0xFF) / 255.0F;
		float tg = colour == -1 ? 1.0F : ((colour >> 8) & 0xFF) / 255.0F;
		float tb = colour == -1 ? 1.0F : (colour & 0xFF) / 255.0F;
		// The model tint and ghost tint multiply. For example, a green channel of 0xC0 (192) with
		// tint g of 0.78 gives (int)(0.753 * 0.78 * 255) = 149.
		int r = Math.min(255, (int) (tr * tint.r() * 255));
		int g = Math.min(255, (int) (tg * tint.g() * 255));
		int b = Math.min(255, (int) (tb * tint.b() * 255));
		Matrix4f pose = matrices.method_23760().method_23761();
		for (int i = 0; i < 4; i++) {
			int o = i * stride;
			float x = Float.intBitsToFloat(data[o]);
			float y = Float.intBitsToFloat(data[o + 1]);
			float z = Float.intBitsToFloat(data[o + 2]);
			float u = Float.intBitsToFloat(data[o + 4]);
			float v = Float.intBitsToFloat(data[o + 5]);
			// Positions go through the pose, so the part's offset and 0.98 scale apply.
			builder.method_22918(pose, x, y, z).method_22913(u, v).method_1336(r, g, b, tint.a());
		}
	}

	/** Textured unit cube for a part without model quads. */
	private static void ghostCube(class_287 builder, class_4587 matrices, class_1058 sprite, Tint tint) {
		if (sprite == null) {
			return;
		}
		int r = Math.min(255, (int) (tint.r() * 255));
		int g = Math.min(255, (int) (tint.g() * 255));
		int b = Math.min(255, (int) (tint.b() * 255));
		int a = tint.a();
		float s0 = sprite.method_4594();
		float t0 = sprite.method_4593();
		float s1 = sprite.method_4577();
		float t1 = sprite.method_4575();
		Matrix4f pose = matrices.method_23760().method_23761();
		//                x0,y0,z0, x1,y1,z1, x2,y2,z2, x3,y3,z3
		float[][] faces = {
			{ 0,0,1, 1,0,1, 1,1,1, 0,1,1 }, // south (+z)
			{ 0,0,0, 0,1,0, 1,1,0, 1,0,0 }, // north (-z)
			{ 0,1,0, 0,1,1, 1,1,1, 1,1,0 }, // up    (+y)
			{ 0,0,0, 1,0,0, 1,0,1, 0,0,1 }, // down  (-y)
			{ 1,0,0, 1,1,0, 1,1,1, 1,0,1 }, // east  (+x)
			{ 0,0,1, 0,1,1, 0,1,0, 0,0,0 } // west  (-x)
		};
		// Every face maps the whole sprite, with corners in the same order as each face's
		// vertices.
		float[][] uvs = {
			{ s0, t1 }, { s0, t0 }, { s1, t0 }, { s1, t1 }
		};
		for (float[] f : faces) {
			for (int i = 0; i < 4; i++) {
				builder.method_22918(pose, f[i * 3], f[i * 3 + 1], f[i * 3 + 2])
						.method_22913(uvs[i][0], uvs[i][1]).method_1336(r, g, b, a);
			}
		}
	}
}
