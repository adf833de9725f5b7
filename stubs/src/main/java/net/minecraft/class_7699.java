// Stand-in for Minecraft 1.21.1's FeatureSet (resource.featuretoggle.FeatureSet), written from the mod's calls: no feature flags.
package net.minecraft;

public final class class_7699 {
    private static final class_7699 EMPTY = new class_7699();

    private class_7699() {
    }

    public static class_7699 method_45397() { return EMPTY; }
}
