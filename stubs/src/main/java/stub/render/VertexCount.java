// Stand-in recorder for Minecraft 1.21.1's rendering: counts every vertex any stand-in VertexConsumer received.
package stub.render;

public final class VertexCount {
    private static long total;

    private VertexCount() {
    }

    public static void add(int vertices) {
        total += vertices;
    }

    public static long total() {
        return total;
    }
}
