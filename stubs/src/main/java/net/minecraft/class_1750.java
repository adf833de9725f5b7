// Stand-in for Minecraft 1.21.1's ItemPlacementContext (item.ItemPlacementContext): where a placed block goes.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    protected boolean field_7904;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(player.method_37908(), player, hand, stack, hit);
        placementPos = hit.method_17777().method_10093(hit.method_17780());
        // Reads the state's plain replaceable flag, while Minecraft asks canReplace with this
        // placement context.
        field_7904 = method_8045().method_8320(hit.method_17777()).method_45474();
    }

    @Override public class_2338 method_8037() { return field_7904 ? super.method_8037() : placementPos; }
    public boolean method_7716() { return field_7904 || method_8045().method_8320(method_8037()).method_45474(); }
}
