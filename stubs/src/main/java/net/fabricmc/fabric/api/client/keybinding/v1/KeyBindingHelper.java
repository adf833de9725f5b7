// Stand-in for the Fabric API's KeyBindingHelper (net.fabricmc.fabric.api.client.keybinding.v1), written from the mod's calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** A key binding keeps itself with the game's bindings when made, so registering only hands it back. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
