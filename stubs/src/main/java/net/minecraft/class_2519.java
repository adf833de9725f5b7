// Stand-in for Minecraft 1.21.1's NbtString (nbt.NbtString), written from the mod's calls.
package net.minecraft;

public class class_2519 implements class_2520 {
    private final String value;

    public class_2519(String value) { this.value = java.util.Objects.requireNonNull(value, "Null string not allowed"); }
    public static class_2519 method_23256(String value) { return new class_2519(value); }

    @Override public byte method_10711() { return 8; }
    @Override public class_2520 method_10707() { return this; }
    @Override public void method_10713(java.io.DataOutput out) throws java.io.IOException { out.writeUTF(value); }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always uses double quotes; Minecraft switches to single quotes when the text's first quote
     * mark is a double quote.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
