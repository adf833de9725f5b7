// Stand-in for Minecraft 1.21.1's ChunkPos (util.math.ChunkPos), written from the mod's calls.
package net.minecraft;

public class class_1923 {
    public final int field_9181, field_9180;

    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }
    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }
    public class_1923(long packed) { this(method_8325(packed), method_8332(packed)); }

    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
    public static int method_8325(long packed) { return (int) (packed & 0xFFFFFFFFL); }
    public static int method_8332(long packed) { return (int) (packed >>> 32 & 0xFFFFFFFFL); }
    public long method_8324() { return method_8331(field_9181, field_9180); }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.field_9181 == field_9181 && c.field_9180 == field_9180; }
    /**
     * A simpler hash than Minecraft's ChunkPos uses; only equality by both coordinates is the
     * same.
     */
    @Override public int hashCode() { return 31 * field_9181 + field_9180; }
    @Override public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
