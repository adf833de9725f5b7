// Stand-in for Minecraft 1.21.1's SlotActionType (screen.slot.SlotActionType), written from the mod's calls.
package net.minecraft;

public enum class_1713 {
    field_7790, field_7794
}
