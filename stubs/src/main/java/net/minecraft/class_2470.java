// Stand-in for Minecraft 1.21.1's BlockRotation (util.BlockRotation), written from the mod's calls.
package net.minecraft;

public enum class_2470 implements class_3542 {
    field_11467("none"), field_11463("clockwise_90"), field_11464("180"), field_11465("counterclockwise_90");

    private final String id;
    class_2470(String id) { this.id = id; }

    public class_2350 method_10503(class_2350 direction) {
        return direction.method_10166().method_10178() ? direction : class_2350.method_10139(direction.method_10161() + ordinal());
    }
    public int method_10502(int rotation, int fullTurn) { return (rotation + fullTurn * ordinal() / 4) % fullTurn; }
    @Override public String method_15434() { return id; }
}
