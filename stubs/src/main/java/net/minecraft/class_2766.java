// Stand-in for Minecraft 1.21.1's NoteBlockInstrument (block.enums.NoteBlockInstrument), written from the mod's calls.
package net.minecraft;

public enum class_2766 implements class_3542 {
    field_12651("bass");

    private final String name;
    class_2766(String name) { this.name = name; }

    @Override public String method_15434() { return name; }
}
