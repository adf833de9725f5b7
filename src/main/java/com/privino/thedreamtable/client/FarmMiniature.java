/*
 * Draws a slowly turning, bobbing, scaled-down copy of the viewing player's session template above
 * each table. Each frame it takes the exterior parts from FarmFaces.outside, scales them by a fit
 * that keeps the template within MAX_WIDTH across and MAX_HEIGHT tall, and draws plain parts from
 * their cached quads and animated parts through the block renderer. Fits are cached by template id
 * and recomputed when the template's signature changes.
 */
package com.privino.thedreamtable.client;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.farm.FarmStep;
import com.privino.thedreamtable.farm.FarmTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4696;
import net.minecraft.class_5614;
import net.minecraft.class_776;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public final class FarmMiniature implements class_827<DreamTableBlockEntity> {
    private static final int RENDER_DISTANCE = 32;
    private static final float MAX_WIDTH = 1.4F;
    private static final float MAX_HEIGHT = 1.8F;
    private static final float LIFT = 1.2F;
    private static final float DEGREES_PER_TICK = 0.75F;
    private static final Map<String, Fit> FITS = new HashMap<>();

    private final class_776 blocks;

    public FarmMiniature(class_5614.class_5615 context) {
        this.blocks = context.method_32141();
    }

    @Override
    public void method_3569(DreamTableBlockEntity table, float tickDelta, class_4587 matrices, class_4597 buffers, int light, int overlay) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null || table.method_10997() == null) {
            return;
        }
        TableSession session = table.session(player);
        FarmTemplate template = session.template();
        if (template == null || template.steps().isEmpty()) {
            return;
        }
        List<FarmFaces.Part> parts = FarmFaces.outside(template, session.swapKey(), session::swapState);
        Fit fit = fit(template);
        // World time plus the partial tick keeps the spin and bob smooth between ticks.
        double time = table.method_10997().method_8510() + tickDelta;

        matrices.method_22903();
        // Centers over the block and lifts LIFT blocks, bobbing 0.05 up and down.
        matrices.method_46416(0.5F, LIFT + 0.05F * (float) Math.sin(time * 0.05F), 0.5F);
        // Turns DEGREES_PER_TICK each tick; e.g. at time 600 that is 450, which modulo 360 is 90
        // degrees.
        matrices.method_22907(class_7833.field_40716.rotationDegrees((float) ((time * DEGREES_PER_TICK) % 360F)));
        matrices.method_22905(fit.scale(), fit.scale(), fit.scale());
        // These transforms act on vertices in reverse order: the template is first shifted so its
        // horizontal center and lowest block sit at the origin, then scaled and turned, so it
        // spins about its own center and rests at the lift height.
        matrices.method_46416(-fit.centerX(), -fit.bottom(), -fit.centerZ());

        for (FarmFaces.Part part : parts) {
            matrices.method_22903();
            matrices.method_46416(part.pos().method_10263(), part.pos().method_10264(), part.pos().method_10260());
            if (part.animated()) {
                // Animated parts use the constant light 0xF000F0, not the light argument.
                blocks.method_3353(part.state(), matrices, buffers, 0xF000F0, class_4608.field_21444);
            } else {
                // The buffer comes from the render layer chosen for the part's state, and
                // positions are already offset by the part's pos.
                draw(part, matrices.method_23760(), buffers.getBuffer(class_4696.method_23683(part.state(), false)));
            }
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    private static void draw(FarmFaces.Part part, class_4587.class_4665 entry, class_4588 buffer) {
        for (int i = 0; i < part.quads().size(); i++) {
            int tint = part.tints()[i];
            // A packed RGB tint is split into channels; e.g. 0x91BD59 gives 145, 189 and 89 over
            // 255, about 0.57, 0.74 and 0.35, while -1 leaves the quad white.
            float red = tint == -1 ? 1F : ((tint >> 16) & 0xFF) / 255F;
            float green = tint == -1 ? 1F : ((tint >> 8) & 0xFF) / 255F;
            float blue = tint == -1 ? 1F : (tint & 0xFF) / 255F;
            buffer.method_22919(entry, part.quads().get(i), red, green, blue, 1F, 0xF000F0, class_4608.field_21444);
        }
    }

    private static Fit fit(FarmTemplate template) {
        Fit cached = FITS.get(template.id());
        long signature = template.signature();
        if (cached != null && cached.signature() == signature) {
            return cached;
        }
        int[] low = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] high = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        // Every step counts, entity steps included, though FarmFaces skips those, so the box can
        // be larger than the drawn blocks.
        for (FarmStep step : template.steps()) {
            int[] at = {step.x(), step.y(), step.z()};
            for (int axis = 0; axis < 3; axis++) {
                low[axis] = Math.min(low[axis], at[axis]);
                high[axis] = Math.max(high[axis], at[axis]);
            }
        }
        // Spans count whole blocks, so low 0 and high 4 give 5; the wider horizontal span stands
        // for both axes.
        float width = Math.max(high[0] - low[0], high[2] - low[2]) + 1;
        float height = high[1] - low[1] + 1;
        // Centers fall mid-span of whole blocks: low 0 and high 4 give 2.5. The scale honors both
        // limits, e.g. 5 wide and 3 tall give min(1.4/5, 1.8/3) = 0.28.
        Fit fit = new Fit(signature,
                (low[0] + high[0] + 1) / 2.0F,
                low[1],
                (low[2] + high[2] + 1) / 2.0F,
                Math.min(MAX_WIDTH / width, MAX_HEIGHT / height));
        FITS.put(template.id(), fit);
        return fit;
    }

    @Override
    public boolean method_3563(DreamTableBlockEntity table) {
        return true;
    }

    @Override
    public int method_33893() {
        return RENDER_DISTANCE;
    }

    private record Fit(long signature, float centerX, float bottom, float centerZ, float scale) {
    }
}
