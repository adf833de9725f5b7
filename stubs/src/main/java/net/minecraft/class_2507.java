// Stand-in for Minecraft 1.21.1's NbtIo (nbt.NbtIo), written from the mod's calls: named-root files (gzip) and unnamed network form.
package net.minecraft;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    /**
     * The tracker is ignored, so nothing limits how many bytes a read may take; Minecraft's
     * tracker counts them and throws past its limit.
     */
    public static class_2487 method_10629(InputStream in, class_2505 tracker) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        byte type = data.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        data.readUTF();
        return (class_2487) payload(type, data, 0);
    }
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (InputStream in = Files.newInputStream(path)) { return method_10629(in, tracker); }
    }
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(10);
            out.writeUTF("");
            nbt.method_10713(out);
        }
    }

    public static void method_55324(class_2520 nbt, DataOutput out) throws IOException {
        out.writeByte(nbt.method_10711());
        if (nbt.method_10711() != 0) nbt.method_10713(out);
    }
    /**
     * The tracker is ignored here too, and a zero type byte yields null where Minecraft returns
     * its end tag.
     */
    public static class_2520 method_52894(DataInput in, class_2505 tracker) throws IOException {
        byte type = in.readByte();
        return type == 0 ? null : payload(type, in, 0);
    }

    private static class_2520 payload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case 1: return class_2481.method_23233(in.readByte());
            case 2: return class_2516.method_23254(in.readShort());
            case 3: return class_2497.method_23247(in.readInt());
            case 4: return class_2503.method_23251(in.readLong());
            case 5: return class_2494.method_23244(in.readFloat());
            case 6: return class_2489.method_23241(in.readDouble());
            case 7: { byte[] a = new byte[in.readInt()]; in.readFully(a); return new class_2479(a); }
            case 8: return class_2519.method_23256(in.readUTF());
            case 9: {
                byte held = in.readByte();
                int n = in.readInt();
                if (held == 0 && n > 0) throw new IOException("Missing type on ListTag");
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(payload(held, in, depth + 1));
                return list;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    c.method_10566(key, payload(t, in, depth + 1));
                }
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new class_2495(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new class_2501(a); }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
