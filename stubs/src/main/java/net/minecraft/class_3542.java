// Stand-in for Minecraft 1.21.1's StringIdentifiable (util.StringIdentifiable), written from the mod's calls.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
