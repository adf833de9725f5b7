// Stand-in for Minecraft 1.21.1's NbtSizeTracker (nbt.NbtSizeTracker), written from the mod's calls; no limits are kept.
package net.minecraft;

public class class_2505 {
    private static final class_2505 UNLIMITED = new class_2505();

    public static class_2505 method_53898() { return UNLIMITED; }
}
