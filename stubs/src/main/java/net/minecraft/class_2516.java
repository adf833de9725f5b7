// Stand-in for Minecraft 1.21.1's NbtShort (nbt.NbtShort), written from the mod's calls.
package net.minecraft;

public class class_2516 extends class_2514 {
    private final short value;

    public class_2516(short value) { this.value = value; }
    /**
     * Always new here; Minecraft returns cached tags for -128 to 1024.
     */
    public static class_2516 method_23254(short value) { return new class_2516(value); }

    @Override public byte method_10711() { return 2; }
    @Override public Number method_10702() { return value; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeShort(value); }
    @Override public String toString() { return value + "s"; }
}
