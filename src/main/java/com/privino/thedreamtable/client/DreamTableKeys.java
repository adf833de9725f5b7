/*
 * Registers two key bindings and, at the end of each client tick while no screen is open, turns
 * their presses into hologram rotation and the all-layers toggle.
 */
package com.privino.thedreamtable.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Client keybinds: rotate the hologram preview, and toggle showing all of its layers. */
public final class DreamTableKeys {
	public static final class_304 ROTATE = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.the_dream_table.rotate",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_R,
			"category.the_dream_table"));
	public static final class_304 LAYERS = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.the_dream_table.layers",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_H,
			"category.the_dream_table"));

	private DreamTableKeys() {}

	public static void register() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.field_1755 != null) return; // no hotkeys through a screen
			// Each call consumes one queued press, so the loop applies every press made since the
			// last tick; two taps in one tick rotate the preview twice.
			while (ROTATE.method_1436()) {
				DreamTableHologram.rotate();
			}
			while (LAYERS.method_1436()) {
				DreamTableHologram.toggleLayers();
			}
		});
	}
}
