// Stand-in for the Fabric API's ResourceManagerHelper (net.fabricmc.fabric.api.resource), written from the mod's calls.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new HashMap<>();
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        listeners.add(listener);
    }

    /** Host: a resource reload of this type, as the game runs one when it starts; synchronous listeners reload in order. */
    public void reload(class_3300 manager) {
        for (IdentifiableResourceReloadListener listener : listeners) {
            if (listener instanceof class_4013 reloader) reloader.method_14491(manager);
        }
    }
}
