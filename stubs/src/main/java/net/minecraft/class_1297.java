// Stand-in for Minecraft 1.21.1's Entity (entity.Entity): a position, a look, a world and an age; no physics.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    public final class_1299<?> field_5961;
    public class_1937 field_6002;
    public class_243 field_22467 = class_243.field_1353;
    public float field_6031, field_5965;
    public int field_6012;
    public UUID field_6021 = UUID.randomUUID();
    boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) { field_5961 = type; field_6002 = world; }

    public class_1299<?> method_5864() { return field_5961; }
    public class_1937 method_37908() { return field_6002; }
    public MinecraftServer method_5682() { return field_6002 == null ? null : field_6002.method_8503(); }
    public UUID method_5667() { return field_6021; }
    public class_2338 method_24515() { return class_2338.method_49637(method_23317(), method_23318(), method_23321()); }
    public class_243 method_19538() { return field_22467; }
    public double method_23317() { return field_22467.field_1352; }
    public double method_23318() { return field_22467.field_1351; }
    public double method_23321() { return field_22467.field_1350; }
    public float method_36454() { return field_6031; }
    public float method_36455() { return field_5965; }
    public void method_5814(double x, double y, double z) { field_22467 = new class_243(x, y, z); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6031 = yaw;
        field_5965 = pitch;
    }
    public double method_5707(class_243 v) { return field_22467.method_1025(v); }
    public class_2350 method_5735() { return class_2350.method_10150(field_6031); }
    /**
     * Eye height is 0 here, at the feet; the game takes it from the entity's size.
     */
    public float method_5751() { return 0; }
    public class_243 method_5836(float tickDelta) { return field_22467.method_1031(0, method_5751(), 0); }
    public class_243 method_5828(float tickDelta) {
        double pitch = Math.toRadians(field_5965), yaw = Math.toRadians(-field_6031);
        return new class_243(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public void method_31472() { removed = true; }
    public boolean method_31481() { return removed; }
    /**
     * Only the age advances; the game's tick also updates fire, water and portal state.
     */
    public void method_5773() { field_6012++; }

    /** Turns to face a point, as the host's look command does. */
    public void lookAt(class_243 target) {
        class_243 d = target.method_1020(method_5836(1));
        // Yaw is left unwrapped, from -270 to 90, where the game wraps both angles into -180..180.
        field_6031 = (float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90f;
        field_5965 = (float) -Math.toDegrees(Math.atan2(d.field_1351, Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350)));
    }

    /** The first non-air block along the look, as a BlockHitResult (MISS past the distance). */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // Whole cells are stepped: any non-air block stops the ray as a full cube and
        // includeFluids is ignored, where the game traces outline shapes.
        class_243 eye = method_5836(tickDelta), dir = method_5828(tickDelta);
        double[] o = {eye.field_1352, eye.field_1351, eye.field_1350}, d = {dir.field_1352, dir.field_1351, dir.field_1350};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        class_2350[][] faces = {{class_2350.field_11034, class_2350.field_11039}, {class_2350.field_11036, class_2350.field_11033}, {class_2350.field_11035, class_2350.field_11043}};
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(o[a]);
            step[a] = d[a] > 0 ? 1 : -1;
            delta[a] = d[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[a]);
            next[a] = d[a] == 0 ? Double.POSITIVE_INFINITY : (d[a] > 0 ? cell[a] + 1 - o[a] : o[a] - cell[a]) * delta[a];
        }
        class_2350 side = class_2350.field_11036;
        double t = 0;
        while (t <= maxDistance) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (!field_6002.method_8320(pos).method_26215()) return new class_3965(eye.method_1019(dir.method_1021(t)), side, pos, false);
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += delta[a];
            cell[a] += step[a];
            side = faces[a][step[a] > 0 ? 1 : 0];
        }
        class_243 end = eye.method_1019(dir.method_1021(maxDistance));
        return class_3965.method_17778(end, side, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    /** Host: the entity as saved with the world. */
    public class_2487 save(class_2487 nbt) {
        // The game saves position and rotation as Pos and Rotation lists, not these separate keys.
        nbt.method_10582("id", class_7923.field_41177.method_10221(field_5961).toString());
        nbt.method_10549("X", method_23317());
        nbt.method_10549("Y", method_23318());
        nbt.method_10549("Z", method_23321());
        nbt.method_10548("Yaw", field_6031);
        nbt.method_10548("Pitch", field_5965);
        nbt.method_25927("UUID", field_6021);
        return nbt;
    }

    public void load(class_2487 nbt) {
        method_5808(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        if (nbt.method_25928("UUID")) field_6021 = nbt.method_25926("UUID");
    }
}
