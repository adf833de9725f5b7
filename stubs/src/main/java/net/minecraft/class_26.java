// Stand-in for Minecraft 1.21.1's PersistentStateManager (world.PersistentStateManager): states by id, in <world>/data/<id>.dat.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> field_134 = new HashMap<>();
    private final File field_17664;

    public class_26(File directory) { field_17664 = directory; }

    /** The state saved under the id, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        if (!field_134.containsKey(id)) {
            File file = method_17922(id);
            // A failed read throws here, where Minecraft logs it and makes a new state; loaded
            // data also skips data fixing.
            try {
                field_134.put(id, file.exists() ? type.comp_1964().apply(class_2507.method_30613(file.toPath(), class_2505.method_53898()).method_10562("data"), class_5455.field_40585)
                        : type.comp_1963().get());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return (T) field_134.get(id);
    }

    public void method_125() {
        field_134.forEach((id, state) -> state.method_17919(method_17922(id), class_5455.field_40585));
    }

    public File method_17922(String id) { return new File(field_17664, id + ".dat"); }
}
