// Stand-in for Minecraft 1.21.1's WireConnection (block.enums.WireConnection), written from the mod's calls.
package net.minecraft;

public enum class_2773 implements class_3542 {
    field_12686("up"),
    field_12689("side"),
    field_12687("none");

    private final String name;
    class_2773(String name) { this.name = name; }

    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }
}
