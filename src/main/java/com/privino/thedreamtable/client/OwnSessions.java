package com.privino.thedreamtable.client;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.network.RequestSessionPayload;
import com.privino.thedreamtable.network.SessionSyncPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_310;

/**
 * Fetches the player's own session at the tables the hologram and the clipboard point at.
 *
 * Every few ticks this looks at both and requests a session whenever one points at a table
 * whose session for this player has not arrived. The reply is written into the block entity.
 */
public final class OwnSessions {
    /** Ticks between asks. */
    private static final int RETRY_TICKS = 20;

    /**
     * Counts down once per tick while in a world. From 20 it skips 20 ticks and asks on the 21st.
     */
    private static int cooldown;

    private OwnSessions() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(SessionSyncPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            if (client.field_1687 == null || client.field_1724 == null) {
                return;
            }
            // The reply is ignored if that position holds no table on this client.
            if (client.field_1687.method_8321(payload.table()) instanceof DreamTableBlockEntity table) {
                table.receiveOwnSession(client.field_1724.method_5667(), payload.session());
            }
        });
        ClientTickEvents.END_CLIENT_TICK.register(OwnSessions::requestMissing);
    }

    private static void requestMissing(class_310 client) {
        // Without a world the short-circuit stops the countdown, and it resumes on return.
        if (client.field_1687 == null || client.field_1724 == null || cooldown-- > 0) {
            return;
        }
        cooldown = RETRY_TICKS;
        request(client, DreamTableHologram.trackedTable());
        request(client, DreamTableClipboard.pinnedTable());
    }

    private static void request(class_310 client, class_2338 pos) {
        if (pos == null || !(client.field_1687.method_8321(pos) instanceof DreamTableBlockEntity table)) {
            // No table there, or not loaded on this client.
            return;
        }
        // Asks only until the session arrives, so a lost reply is retried on the next round.
        if (table.hasOwnSession() || !ClientPlayNetworking.canSend(RequestSessionPayload.ID)) {
            return;
        }
        ClientPlayNetworking.send(new RequestSessionPayload(pos));
    }
}
