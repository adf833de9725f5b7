package com.privino.thedreamtable.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The server's answer about a farm aimed at an anchor. {@code problem} is a translation key,
 * empty when the farm fits; {@code existing} is how much already stands, or {@link #UNCHANGED}.
 */
public record PlacementResultPayload(class_2338 table, class_2338 anchor, class_2350 facing, String problem, int existing) implements class_8710 {

    /** An answer that must not change the shown progress. */
    public static final int UNCHANGED = -1;

    public static final class_8710.class_9154<PlacementResultPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "placement_result"));

    /**
     * Wire order follows the record components. Problem must not be null, so a fit is sent as an
     * empty string.
     */
    public static final class_9139<class_9129, PlacementResultPayload> CODEC = class_9139.method_56906(
            class_2338.field_48404, PlacementResultPayload::table,
            class_2338.field_48404, PlacementResultPayload::anchor,
            class_2350.field_48450, PlacementResultPayload::facing,
            class_9135.field_48554, PlacementResultPayload::problem,
            class_9135.field_48550, PlacementResultPayload::existing,
            PlacementResultPayload::new);

    public static void register() {
        // Only the server-to-client direction is registered; this payload is never read on the
        // server.
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
