// Stand-in for Minecraft 1.21.1's Direction (util.math.Direction), written from the mod's calls.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033(1, -1, "down", class_2351.field_11052, 0, -1, 0),
    field_11036(0, -1, "up", class_2351.field_11052, 0, 1, 0),
    field_11043(3, 2, "north", class_2351.field_11051, 0, 0, -1),
    field_11035(2, 0, "south", class_2351.field_11051, 0, 0, 1),
    field_11039(5, 1, "west", class_2351.field_11048, -1, 0, 0),
    field_11034(4, 3, "east", class_2351.field_11048, 1, 0, 0);

    public static final class_9139<io.netty.buffer.ByteBuf, class_2350> field_48450 =
            class_9135.field_48550.method_56432(class_2350::method_10143, class_2350::method_10146);
    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final int opposite, horizontal, dx, dy, dz;
    private final String name;
    private final class_2351 axis;

    class_2350(int opposite, int horizontal, String name, class_2351 axis, int dx, int dy, int dz) {
        this.opposite = opposite; this.horizontal = horizontal; this.name = name; this.axis = axis;
        this.dx = dx; this.dy = dy; this.dz = dz;
    }

    public int method_10146() { return ordinal(); }
    public int method_10161() { return horizontal; }
    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; }
    /**
     * A negative index wraps with floorMod here, so -1 gives east. Minecraft 1.21.1 takes the
     * absolute value of the remainder instead, so -1 gives west there.
     */
    public static class_2350 method_10139(int horizontal) { return HORIZONTAL[Math.floorMod(horizontal, 4)]; }
    public static class_2350 method_10150(double yaw) { return method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3); }
    public static class_2350 method_10168(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    public class_2350 method_10153() { return values()[opposite]; }
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return method_10139(horizontal + 1);
    }
    public float method_10144() { return (horizontal & 3) * 90; }
    public int method_10148() { return dx; }
    public int method_10164() { return dy; }
    public int method_10165() { return dz; }
    public class_2351 method_10166() { return axis; }
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }

    public enum class_2351 implements class_3542 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;
        class_2351(String name) { this.name = name; }

        public boolean method_10179() { return this != field_11052; }
        public boolean method_10178() { return this == field_11052; }
        @Override public String method_15434() { return name; }
        @Override public String toString() { return name; }
    }
}
