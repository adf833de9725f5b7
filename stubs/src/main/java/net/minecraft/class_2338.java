// Stand-in for Minecraft 1.21.1's BlockPos (util.math.BlockPos), written from the mod's calls.
package net.minecraft;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    public static final class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404 = class_9139.method_56437(
            (buf, pos) -> buf.writeLong(pos.method_10063()), buf -> method_10092(buf.readLong()));

    public class_2338(int x, int y, int z) { super(x, y, z); }
    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }
    public static int method_10061(long packed) { return (int) (packed >> 38); }
    public static int method_10071(long packed) { return (int) (packed << 52 >> 52); }
    public static int method_10083(long packed) { return (int) (packed << 26 >> 38); }
    public static class_2338 method_10092(long packed) {
        return new class_2338(method_10061(packed), method_10071(packed), method_10083(packed));
    }
    public long method_10063() { return method_10064(method_10263(), method_10264(), method_10260()); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10093(class_2350 d) {
        return new class_2338(method_10263() + d.method_10148(), method_10264() + d.method_10164(), method_10260() + d.method_10165());
    }

    public class_243 method_46558() { return class_243.method_24953(this); }

    @Override public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }
}
