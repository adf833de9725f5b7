// Stand-in for Minecraft 1.21.1's ResourceManager (resource.ResourceManager): handed to reload listeners.
package net.minecraft;

public interface class_3300 {
}
