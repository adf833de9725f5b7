// Stand-in for Minecraft 1.21.1's Item (item.Item), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    private final int maxCount;

    public class_1792(class_1793 settings) { this.maxCount = settings.maxCount; }

    public static class_1792 method_7867(class_2248 block) { return field_8003.getOrDefault(block, class_1802.field_8162); }

    @Override public class_1792 method_8389() { return this; }
    public int method_7882() { return maxCount; }
    public class_1799 method_7854() { return new class_1799(this); }
    public String method_7876() { return class_156.method_646("item", class_7923.field_41178.method_10221(this)); }
    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }
    /**
     * Gives the full namespaced id, while Minecraft's Item.toString gives only the path.
     */
    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        private int maxCount = 64;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }
}
