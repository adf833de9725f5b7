// Stand-in for Minecraft 1.21.1's BlockRotation (util.BlockRotation), written from the mod's calls.
package net.minecraft;

public enum class_2470 {
    field_11467, field_11463, field_11464, field_11465;

    public class_2350 method_10503(class_2350 direction) {
        return direction.method_10166().method_10178() ? direction : class_2350.method_10139(direction.method_10161() + ordinal());
    }
}
