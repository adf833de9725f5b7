// Stand-in for Minecraft 1.21.1's DefaultedRegistry (registry.DefaultedRegistry), written from the mod's calls.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
