// Stand-in for Minecraft 1.21.1's ServerChunkManager (server.world.ServerChunkManager): chunk tickets with an expiry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each chunk in a square of radius minus one around pos to its latest ticket expiry tick.
 */
public class class_3215 {
    private final class_3218 world;
    final Map<Long, Long> tickets = new HashMap<>();

    class_3215(class_3218 world) { this.world = world; }

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        long until = type.expiryTicks <= 0 ? Long.MAX_VALUE : world.method_8510() + type.expiryTicks;
        int r = Math.max(0, radius - 1);
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++) tickets.merge(class_1923.method_8331(pos.field_9181 + x, pos.field_9180 + z), until, Math::max);
    }
}
