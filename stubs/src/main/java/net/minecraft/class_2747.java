// Stand-in for Minecraft 1.21.1's ComparatorMode (block.enums.ComparatorMode), written from the mod's calls.
package net.minecraft;

public enum class_2747 implements class_3542 {
    field_12576("compare"),
    field_12578("subtract");

    private final String name;
    class_2747(String name) { this.name = name; }

    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }
}
