// Stand-in for Minecraft 1.21.1's StructureBlockMode (block.enums.StructureBlockMode), written from the mod's calls.
package net.minecraft;

public enum class_2776 implements class_3542 {
    field_12695("save"),
    field_12697("load"),
    field_12699("corner"),
    field_12696("data");

    private final String name;
    class_2776(String name) { this.name = name; }

    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }
}
