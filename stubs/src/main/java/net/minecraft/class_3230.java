// Stand-in for Minecraft 1.21.1's ChunkTicketType (server.world.ChunkTicketType): a ticket kind and how long its tickets last.
package net.minecraft;

import java.util.Comparator;

public class class_3230<T> {
    final long expiryTicks;

    private class_3230(long expiryTicks) { this.expiryTicks = expiryTicks; }

    public static <T> class_3230<T> method_20628(String name, Comparator<T> argumentComparator, int expiryTicks) {
        return new class_3230<>(expiryTicks);
    }
}
