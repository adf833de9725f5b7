// Stand-in for Minecraft 1.21.1's NbtDouble (nbt.NbtDouble), written from the mod's calls.
package net.minecraft;

public class class_2489 extends class_2514 {
    private final double value;

    public class_2489(double value) { this.value = value; }
    /**
     * Always new here; Minecraft returns a shared tag for zero.
     */
    public static class_2489 method_23241(double value) { return new class_2489(value); }

    @Override public byte method_10711() { return 6; }
    @Override public Number method_10702() { return value; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeDouble(value); }
    @Override public String toString() { return value + "d"; }
}
