// Stand-in for Minecraft 1.21.1's StringVisitable (text.StringVisitable), written from the mod's calls.
package net.minecraft;

public interface class_5348 {
    String getString();
}
