/*
 * Anchors a three-step design at 10 70 -5 and checks, for four facings, where two of its steps
 * land and how the gate's state turns. It then checks the box the design takes up under one
 * facing.
 */
package com.privino.thedreamtable.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Where a design's steps stand once anchored and turned, and the box they take up. */
class FarmGeometryTest {
    private static final class_2338 ANCHOR = new class_2338(10, 70, -5);
    /** Design: a gate facing north at the front middle (x 10 of 9..11, lowest y, front z 3), a block at x 9, 2 up, 3 back. */
    private static FarmStep gate;
    private static FarmStep back;
    private static FarmTemplate design;

    @BeforeAll
    static void bootstrap() {
        class_2966.method_12851();
        gate = new FarmStep(10, 5, 3, block("oak_fence_gate"), null, null);
        back = new FarmStep(9, 7, 6, block("stone"), null, null);
        design = FarmTemplate.of("t", List.of(gate, back, new FarmStep(11, 5, 3, block("stone"), null, null)));
    }

    @Test
    void eachFacingTurnsTheStepsAboutTheAnchorAndTheStatesWithThem() {
        // back differs from the gate by -1, +2, +3 in x, y, z. The four facings land it at -1 +2
        // +3, -3 +2 -1, +1 +2 -3 and +3 +2 +1 from the anchor: a quarter turn each, with the
        // height kept.
        turned(class_2350.field_11035, new class_2338(9, 72, -2), class_2350.field_11043);
        turned(class_2350.field_11039, new class_2338(7, 72, -6), class_2350.field_11034);
        turned(class_2350.field_11043, new class_2338(11, 72, -8), class_2350.field_11035);
        turned(class_2350.field_11034, new class_2338(13, 72, -4), class_2350.field_11039);
    }

    @Test
    void footprintIsTheTurnedDesignWithItsFarCornerOnePastTheLastBlocks() {
        // Under this facing the steps land at 10 70 -5, 7 72 -6 and 10 70 -4. The blocks therefore
        // span x 7 to 10, y 70 to 72 and z -6 to -4, and the box ends one past each maximum at 11
        // 73 -3.
        assertEquals(new class_238(7, 70, -6, 11, 73, -3),
                new FarmSite(ANCHOR, ANCHOR, class_2350.field_11039).footprint(design));
    }

    private static void turned(class_2350 facing, class_2338 backAt, class_2350 gateFacing) {
        // The gate is the design's front middle at its lowest y, so under every facing it lands on
        // the anchor itself.
        assertEquals(ANCHOR, FarmGeometry.toAimed(ANCHOR, facing, design, gate), facing.toString());
        assertEquals(backAt, FarmGeometry.toAimed(ANCHOR, facing, design, back), facing.toString());
        assertEquals(gateFacing,
                gate.state().method_26186(FarmGeometry.rotation(facing)).method_11654(class_2741.field_12481));
    }

    private static class_2680 block(String path) {
        return class_7923.field_41175.method_10223(class_2960.method_60656(path)).method_9564();
    }
}
