/*
 * Client start-up: binds the dream table screen handler type to DreamTableScreen and the dream
 * table block entity type to FarmMiniature. It then registers key bindings, the hologram with its
 * click and check handlers, and the clipboard, loads client settings, and registers the
 * own-session, other-farm, loaded-farm, farm-face and server-schematic views.
 */
package com.privino.thedreamtable;

import com.privino.thedreamtable.client.ClientSettings;
import com.privino.thedreamtable.client.DreamTableClipboard;
import com.privino.thedreamtable.client.DreamTableHologram;
import com.privino.thedreamtable.client.DreamTableKeys;
import com.privino.thedreamtable.client.FarmFaces;
import com.privino.thedreamtable.client.FarmMiniature;
import com.privino.thedreamtable.client.LoadedFarmsView;
import com.privino.thedreamtable.client.OtherFarms;
import com.privino.thedreamtable.client.OwnSessions;
import com.privino.thedreamtable.client.ServerSchematics;
import com.privino.thedreamtable.registry.ModBlockEntities;
import com.privino.thedreamtable.registry.ModScreenHandlers;
import com.privino.thedreamtable.screen.DreamTableScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

public final class TheDreamTableClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Each binding passes a constructor reference, so every call made through it builds a new
        // DreamTableScreen or FarmMiniature.
        class_3929.method_17542(ModScreenHandlers.DREAM_TABLE, DreamTableScreen::new);
        class_5616.method_32144(ModBlockEntities.DREAM_TABLE, FarmMiniature::new);
        DreamTableKeys.register();
        DreamTableHologram.register();
        DreamTableClipboard.register();
        DreamTableHologram.registerClicks();
        DreamTableHologram.registerChecks();
        ClientSettings.load();
        OwnSessions.register();
        OtherFarms.register();
        LoadedFarmsView.register();
        FarmFaces.register();
        ServerSchematics.register();
        TheDreamTableMod.LOGGER.info("The Dream Table client loaded");
    }
}
