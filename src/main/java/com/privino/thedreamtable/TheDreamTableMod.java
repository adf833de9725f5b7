/*
 * Common start-up: registers blocks, block entities, items and screen handlers, loads farm
 * templates and the config, hooks two server lifecycle events, then registers the network payloads
 * and the farm loader. The config and imported templates are read again each time a server is
 * starting, and every world's farm areas are fetched once it has started.
 */
package com.privino.thedreamtable;

import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.CheckPlacementPayload;
import com.privino.thedreamtable.network.DepositMaterialPayload;
import com.privino.thedreamtable.network.FarmAreasPayload;
import com.privino.thedreamtable.network.FarmDetailsPayload;
import com.privino.thedreamtable.network.LoadedFarmsPayload;
import com.privino.thedreamtable.network.PlaceFarmPayload;
import com.privino.thedreamtable.network.PlacementResultPayload;
import com.privino.thedreamtable.network.RequestSessionPayload;
import com.privino.thedreamtable.network.ServerSchematicsPayload;
import com.privino.thedreamtable.network.SessionSyncPayload;
import com.privino.thedreamtable.registry.ModBlockEntities;
import com.privino.thedreamtable.registry.ModBlocks;
import com.privino.thedreamtable.registry.ModItems;
import com.privino.thedreamtable.registry.ModScreenHandlers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_5218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TheDreamTableMod implements ModInitializer {
    /**
     * Also the logger's name, so log lines carry the mod id.
     */
    public static final String MOD_ID = "the_dream_table";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModBlocks.register();
        ModBlockEntities.register();
        ModItems.register();
        ModScreenHandlers.register();
        FarmTemplates.load();
        DreamTableConfig.load();

        // FarmAreas.of is called for each world the server lists and its result is dropped, so the
        // per-world area data is fetched right after start rather than at a table's first use.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> server.method_3738().forEach(FarmAreas::of));

        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            // Read here as well as at init, so each server started in the same game reads the
            // config and the import directory afresh; createMenu reloads the imports again
            // whenever a table is opened.
            DreamTableConfig.load();
            FarmTemplates.reloadImports(server.method_27050(class_5218.field_24188));
        });

        DepositMaterialPayload.register();
        PlaceFarmPayload.register();
        CheckPlacementPayload.register();
        PlacementResultPayload.register();
        SessionSyncPayload.register();
        RequestSessionPayload.register();
        FarmAreasPayload.register();
        FarmLoader.register();
        LoadedFarmsPayload.register();
        ServerSchematicsPayload.register();
        FarmDetailsPayload.register();
        LOGGER.info("The Dream Table loaded");
    }
}
