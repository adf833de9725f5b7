// Stand-in for Minecraft 1.21.1's DirectionProperty (state.property.DirectionProperty), written from the mod's calls.
package net.minecraft;

public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, class_2350... values) { super(name, class_2350.class, values); }

    public static class_2753 method_11845(String name, class_2350... values) { return new class_2753(name, values); }
    public static class_2753 method_35305(String name) { return new class_2753(name, class_2350.values()); }
}
