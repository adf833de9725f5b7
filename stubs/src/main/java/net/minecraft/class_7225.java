// Stand-in for Minecraft 1.21.1's RegistryWrapper (registry.RegistryWrapper), written from the mod's calls.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    interface class_7874 {
    }

    interface class_7226<T> extends class_7225<T> {
    }
}
