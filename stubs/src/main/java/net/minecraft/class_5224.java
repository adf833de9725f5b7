// Stand-in for Minecraft 1.21.1's CharacterVisitor (text.CharacterVisitor), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
