// Stand-in for Minecraft 1.21.1's BlockEntity (block.entity.BlockEntity): type, position, cached state, world and NBT.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2591<?> field_11864;
    protected final class_2338 field_11867;
    protected class_1937 field_11863;
    protected boolean field_11865;
    private class_2680 field_11866;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        field_11864 = type;
        field_11867 = new class_2338(pos);
        field_11866 = state;
    }

    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { field_11863 = world; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return field_11866; }
    public void method_31664(class_2680 state) { field_11866 = state; }
    public class_2591<?> method_11017() { return field_11864; }
    /**
     * Does nothing here; Minecraft's version, once a world is set, marks the chunk as needing a
     * save and updates comparators.
     */
    public void method_5431() {}
    public void method_11012() { field_11865 = true; }
    public boolean method_11015() { return field_11865; }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); }

    public final class_2487 method_38242(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        nbt.method_10582("id", class_2591.method_11033(field_11864).toString());
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.field_41181.method_10223(id);
        class_2586 be = type == null ? null : type.method_11032(pos, state);
        // Exceptions from reading propagate here; Minecraft catches them, logs them and returns
        // null.
        if (be != null) be.method_58690(nbt, registries);
        return be;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }
}
