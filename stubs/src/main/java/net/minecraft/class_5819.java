// Stand-in for Minecraft 1.21.1's Random (util.math.random.Random), written from the mod's calls.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() { return method_43049(System.nanoTime() ^ 0x5DEECE66DL); }
    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            public void method_43052(long s) { r.setSeed(s); }
            public int method_43048(int bound) { return r.nextInt(bound); }
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
        };
    }

    void method_43052(long seed);
    int method_43048(int bound);
    float method_43057();
    double method_43058();
}
