package com.privino.thedreamtable.client;

import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.network.FarmDetailsPayload;
import com.privino.thedreamtable.network.LoadedFarmsPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;

/**
 * The client-side cache behind the loaded-farms panel.
 */
public final class LoadedFarmsView {
    /** While the panel watches one farm, details refresh at most this often. */
    private static final long DETAILS_EVERY_MS = 2000;

    /**
     * Each list reply replaces these wholesale.
     */
    private static List<FarmLoader.Entry> farms = List.of();
    private static int limit;
    private static boolean received;
    private static boolean requested;
    /** The watched farm's key. Empty is the overview. */
    private static String selected = "";
    private static FarmDetailsPayload details;
    private static long detailsAskedAt;

    private LoadedFarmsView() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(LoadedFarmsPayload.ID, (payload, context) -> {
            farms = payload.farms();
            limit = payload.limit();
            received = true;
        });
        ClientPlayNetworking.registerGlobalReceiver(FarmDetailsPayload.ID, (payload, context) -> {
            // Details that come back for a farm no longer watched are dropped.
            if (payload.key().equals(selected)) {
                details = payload;
            }
        });
    }

    /**
     * The watched farm's detail, asking the server when this one is stale. The throttle keeps
     * the traffic at half a request per second.
     */
    public static FarmDetailsPayload details() {
        long now = class_156.method_658();
        // select() resets detailsAskedAt to 0, so the first ask for a new farm goes out at once.
        // The overview never asks.
        if (now - detailsAskedAt >= DETAILS_EVERY_MS && !selected.isEmpty()
                && ClientPlayNetworking.canSend(FarmDetailsPayload.Request.ID)) {
            detailsAskedAt = now;
            ClientPlayNetworking.send(new FarmDetailsPayload.Request(selected));
        }
        // Checked against the key again, so details never show under another farm.
        return details != null && details.key().equals(selected) ? details : null;
    }

    public static List<FarmLoader.Entry> farms() {
        return farms;
    }

    public static int limit() {
        return limit;
    }

    public static boolean received() {
        return received;
    }

    /** Number of loaded entries. */
    public static long loaded() {
        return farms.stream().filter(FarmLoader.Entry::loaded).count();
    }

    /** Ask the server once until invalidated; the next reply fills this in. */
    public static void ensure() {
        if (!requested) {
            requested = true;
            // An empty toggle key asks for the list without changing any farm.
            send("");
        }
    }

    /** Watch one farm, or leave the detail behind for the overview. */
    public static void select(String key) {
        // Selecting the same farm again keeps its details and its throttle.
        if (!key.equals(selected)) {
            details = null;
            detailsAskedAt = 0;
        }
        selected = key;
    }

    /** The watched farm's row; -1 on the overview. */
    public static int selectedIndex() {
        for (int i = 0; i < farms.size(); i++) {
            if (farms.get(i).key().equals(selected)) {
                return i;
            }
        }
        return -1;
    }

    /** The next ensure asks the server again. */
    public static void invalidate() {
        requested = false;
        // Cleared too, so the panel waits for the next reply instead of showing the old list as
        // current.
        received = false;
    }

    /** Toggle one farm's loaded state. The list refreshes from the payload that comes back. */
    public static void toggle(String key) {
        send(key);
    }

    private static void send(String toggle) {
        // If the server cannot take the request, nothing is sent, and ensure() still counts as
        // asked until invalidate().
        if (ClientPlayNetworking.canSend(LoadedFarmsPayload.Request.ID)) {
            ClientPlayNetworking.send(new LoadedFarmsPayload.Request(toggle));
        }
    }
}
