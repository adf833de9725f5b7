/*
 * Keeps the schematic picker and template store in step with a remote server. Joining empties the
 * remote list, a list payload fills the picker options and step counts, and a farm payload decodes
 * one template into the store; when the store reports a missing id, its data is requested once.
 * Disconnecting returns to local templates, and while onThisComputer holds, both payload handlers
 * and the join reset do nothing.
 */
package com.privino.thedreamtable.client;

import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.farm.TemplateCodec;
import com.privino.thedreamtable.network.ServerSchematicsPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * The client half of the server's schematic list.
 *
 * It lists the server's schematics in the picker and asks, once each, for the data of a
 * schematic that is missing. When the server runs on this computer, the local templates
 * are used instead and the wire is ignored.
 */
public final class ServerSchematics {
    /**
     * Ids already asked for; cleared on each new list, on join and on disconnect, so ids can be
     * asked for again after any of these.
     */
    private static final Set<String> REQUESTED = new HashSet<>();

    private ServerSchematics() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ServerSchematicsPayload.ID, (payload, context) -> {
            // With onThisComputer true the local templates stay in use and the list is dropped.
            if (onThisComputer(context.client())) {
                return;
            }
            List<FarmOptions.FarmOption> options = new ArrayList<>();
            Map<String, Integer> steps = new HashMap<>();
            for (ServerSchematicsPayload.Entry entry : payload.schematics()) {
                options.add(new FarmOptions.FarmOption(entry.id(), icon(entry.icon()),
                        "farm.the_dream_table.imported", entry.name()));
                steps.put(entry.id(), entry.steps());
            }
            // A new list resets the asked ids, so templates missing from it are requested again
            // when needed.
            REQUESTED.clear();
            FarmTemplates.useRemote(options, steps);
        });

        ClientPlayNetworking.registerGlobalReceiver(ServerSchematicsPayload.Farm.ID, (payload, context) -> {
            if (!onThisComputer(context.client())) {
                FarmTemplates.putRemote(TemplateCodec.decode(payload.id(), payload.data()));
            }
        });

        FarmTemplates.onMissing(ServerSchematics::request);

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            if (!onThisComputer(client)) {
                REQUESTED.clear();
                // Each remote connection starts with an empty list until the server's list
                // arrives.
                FarmTemplates.useRemote(List.of(), Map.of());
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            REQUESTED.clear();
            FarmTemplates.useLocal();
        });
    }

    private static void request(String id) {
        // The id is recorded even when the request cannot be sent, so it is not asked again until
        // REQUESTED is cleared.
        if (REQUESTED.add(id) && ClientPlayNetworking.canSend(ServerSchematicsPayload.Request.ID)) {
            ClientPlayNetworking.send(new ServerSchematicsPayload.Request(id));
        }
    }

    private static boolean onThisComputer(class_310 client) {
        return client.method_1496();
    }

    private static class_1792 icon(String id) {
        class_2960 item = class_2960.method_12829(id);
        // Falls back to class_1802.field_8238 when the id does not parse or is not in
        // class_7923.field_41178.
        return item != null && class_7923.field_41178.method_10250(item)
                ? class_7923.field_41178.method_10223(item) : class_1802.field_8238;
    }
}
