package com.privino.thedreamtable.client;

import com.privino.thedreamtable.network.FarmAreasPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

/**
 * The client side of showing other players' farms: the server's streamed area list, drawn
 * as wire outlines in the world. Finished farms and farms under construction get their own
 * colors.
 */
public final class OtherFarms {
    /**
     * Replaced wholesale by each payload. It is empty while hidden and right after joining.
     */
    private static List<FarmAreasPayload.Area> areas = List.of();

    private OtherFarms() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FarmAreasPayload.ID, (payload, context) -> {
            areas = payload.areas();
        });
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Areas from the last server are cleared on joining. The stored setting starts the
            // stream again on the new server.
            areas = List.of();
            if (ClientSettings.showOtherFarms()) {
                tellServer(true);
            }
        });
        WorldRenderEvents.AFTER_ENTITIES.register(OtherFarms::render);
    }

    /**
     * The button's switch. Off keeps the setting, empties the screen at once and stops the
     * stream.
     */
    public static void setShown(boolean shown) {
        ClientSettings.setShowOtherFarms(shown);
        // Turning on does not fill the list; it waits for the server's next payload.
        if (!shown) {
            areas = List.of();
        }
        tellServer(shown);
    }

    private static void tellServer(boolean watch) {
        if (ClientPlayNetworking.canSend(FarmAreasPayload.WatchAreasPayload.ID)) {
            ClientPlayNetworking.send(new FarmAreasPayload.WatchAreasPayload(watch));
        }
    }

    private static void render(WorldRenderContext context) {
        if (!ClientSettings.showOtherFarms() || areas.isEmpty()
                || context.consumers() == null || context.matrixStack() == null) {
            return;
        }
        class_243 camera = context.camera().method_19326();
        class_4587 ps = context.matrixStack();
        class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
        ps.method_22903();
        // The boxes are in world coordinates; shifting by the negative camera position makes them
        // relative to the camera.
        ps.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        for (FarmAreasPayload.Area area : areas) {
            // Green for finished farms, orange for farms under construction.
            if (area.finished()) {
                class_761.method_22982(ps, lines, area.box(), 0.45F, 0.95F, 0.55F, 0.8F);
            } else {
                class_761.method_22982(ps, lines, area.box(), 1.0F, 0.62F, 0.25F, 0.9F);
            }
        }
        ps.method_22909();
    }
}
