// Stand-in for Minecraft 1.21.1's NbtByteArray (nbt.NbtByteArray), written from the mod's calls.
package net.minecraft;

/**
 * Minecraft's version is also a mutable list of byte tags; this one has no list methods.
 */
public class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) { this.value = value; }

    @Override public byte method_10711() { return 7; }
    @Override public class_2520 method_10707() { return new class_2479(value.clone()); }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException {
        out.writeInt(value.length);
        for (byte v : value) out.write(v);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2479 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]).append("B");
        return b.append(']').toString();
    }
}
