// Stand-in for Minecraft 1.21.1's VoxelShape (util.shape.VoxelShape), written from the mod's calls: a list of boxes.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public List<class_238> method_1090() { return boxes; }
    public boolean method_1110() { return boxes.isEmpty(); }
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new class_238(method_1091(class_2350.class_2351.field_11048), method_1091(class_2350.class_2351.field_11052),
                method_1091(class_2350.class_2351.field_11051), method_1105(class_2350.class_2351.field_11048),
                method_1105(class_2350.class_2351.field_11052), method_1105(class_2350.class_2351.field_11051));
    }
    public double method_1091(class_2350.class_2351 axis) {
        double m = Double.POSITIVE_INFINITY;
        for (class_238 b : boxes) m = Math.min(m, axis == class_2350.class_2351.field_11048 ? b.field_1323 : axis == class_2350.class_2351.field_11052 ? b.field_1322 : b.field_1321);
        return m;
    }
    public double method_1105(class_2350.class_2351 axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) m = Math.max(m, axis == class_2350.class_2351.field_11048 ? b.field_1320 : axis == class_2350.class_2351.field_11052 ? b.field_1325 : b.field_1324);
        return m;
    }
    public class_265 method_1096(double x, double y, double z) {
        return new class_265(boxes.stream().map(b -> b.method_989(x, y, z)).toList());
    }
}
