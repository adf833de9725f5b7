// Stand-in for Minecraft 1.21.1's Clearable (util.Clearable), written from the mod's calls.
package net.minecraft;

public interface class_3829 {
    void method_5448();
}
