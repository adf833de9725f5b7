// Stand-in for Minecraft 1.21.1's NoteBlockInstrument (block.enums.NoteBlockInstrument), written from the mod's calls.
package net.minecraft;

public enum class_2766 {
    field_12651
}
