// Stand-in for Minecraft 1.21.1's NbtLong (nbt.NbtLong), written from the mod's calls.
package net.minecraft;

public class class_2503 extends class_2514 {
    private final long value;

    public class_2503(long value) { this.value = value; }
    /**
     * Always new here; Minecraft returns cached tags for -128 to 1024.
     */
    public static class_2503 method_23251(long value) { return new class_2503(value); }

    @Override public byte method_10711() { return 4; }
    @Override public Number method_10702() { return value; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
