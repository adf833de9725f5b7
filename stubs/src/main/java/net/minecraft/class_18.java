// Stand-in for Minecraft 1.21.1's PersistentState (world.PersistentState): saved as {data: ...} in a gzip NBT file when dirty.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean field_72;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);
    public void method_80() { field_72 = true; }

    public void method_17919(File file, class_7225.class_7874 registries) {
        if (!field_72) return;
        class_2487 nbt = new class_2487();
        nbt.method_10566("data", method_75(new class_2487(), registries));
        nbt.method_10569("DataVersion", 3955);
        try {
            file.getParentFile().mkdirs();
            class_2507.method_30614(nbt, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        field_72 = false;
    }

    public record class_8645<T extends class_18>(Supplier<T> comp_1963, BiFunction<class_2487, class_7225.class_7874, T> comp_1964, class_4284 comp_1965) {
    }
}
