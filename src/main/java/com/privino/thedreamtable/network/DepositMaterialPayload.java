/*
 * Moves a table position from client to server. On the server thread, the handler checks that the
 * sender is close enough to that position and that a dream table's block entity stands there. It
 * then hands the player's held stack to that player's own session at the table, and nothing is
 * sent back.
 */
package com.privino.thedreamtable.network;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Offers the player's held stack to the table's session, which takes what it can use.
 */
public record DepositMaterialPayload(class_2338 table) implements class_8710 {

    public static final class_8710.class_9154<DepositMaterialPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "deposit_material"));

    public static final class_9139<class_9129, DepositMaterialPayload> CODEC = class_9139.method_56434(
            class_2338.field_48404, DepositMaterialPayload::table,
            DepositMaterialPayload::new);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);

        // Fabric runs the receiver off the main thread, so the work is queued onto the server
        // thread before the world or any session is read.
        ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            // The distance test comes first and is on squared distance to the block's centre, so a
            // far-off packet never reaches the block-entity lookup.
            if (player.method_5707(payload.table().method_46558()) > 64.0) return;
            // A position with no dream table, or another block entity, is dropped without any
            // reply.
            if (player.method_37908().method_8321(payload.table()) instanceof DreamTableBlockEntity table) {
                table.session(player).offerFromHand(player);
            }
        }));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
