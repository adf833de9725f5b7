// Stand-in for Minecraft 1.21.1's baked block and item models: every model is a unit cube whose faces map the whole 0..1 sprite.
package stub.render;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5819;
import net.minecraft.class_777;

public final class Cube implements class_1087 {
    private static final class_1058 SPRITE = new class_1058();
    // Four corners a face, by Direction order (down, up, north, south, west, east), counter-clockwise seen from outside.
    private static final float[][] CORNERS = {
        {0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1}, {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
        {1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0}, {0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1},
        {0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1}, {1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0}};
    public static final Cube MODEL = new Cube();
    private final List<List<class_777>> faces = new ArrayList<>();

    private Cube() {
        for (class_2350 side : class_2350.values()) {
            float[] c = CORNERS[side.ordinal()];
            // 8 ints a vertex: x, y, z, colour, u, v, light, normal.
            int[] data = new int[32];
            for (int i = 0; i < 4; i++) {
                for (int axis = 0; axis < 3; axis++) data[i * 8 + axis] = Float.floatToRawIntBits(c[i * 3 + axis]);
                data[i * 8 + 3] = -1;
                data[i * 8 + 4] = Float.floatToRawIntBits(i < 2 ? 0 : 1);
                data[i * 8 + 5] = Float.floatToRawIntBits(i == 1 || i == 2 ? 1 : 0);
            }
            faces.add(List.of(new class_777(data, -1, side, SPRITE, true)));
        }
    }

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random) {
        return side == null ? List.of() : faces.get(side.ordinal());
    }

    @Override
    public class_1058 method_4711() {
        return SPRITE;
    }

    /** Emits a model's quads, each side and then the unsided ones, as the game's model renderer does for blocks as entities and items. */
    public static void render(class_4587.class_4665 entry, class_4588 consumer, class_2680 state, class_1087 model, int light, int overlay) {
        class_5819 random = class_5819.method_43047();
        List<class_2350> sides = new ArrayList<>(Arrays.asList(class_2350.values()));
        sides.add(null);
        for (class_2350 side : sides) {
            random.method_43052(42L);
            for (class_777 quad : model.method_4707(state, side, random)) consumer.method_22919(entry, quad, 1F, 1F, 1F, 1F, light, overlay);
        }
    }
}
