// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (client.render.VertexConsumerProvider), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** One buffer a layer until draw() hands them on. */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new HashMap<>();

        class_4598() {
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287(class_293.class_5596.field_27382));
        }

        public void method_22993() {
            pending.clear();
        }
    }
}
