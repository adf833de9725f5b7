package com.privino.thedreamtable.network;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Builds the table's selected farm at the given anchor and facing, or resumes an unfinished
 * build where it left off.
 */
public record PlaceFarmPayload(class_2338 table, class_2338 anchor, class_2350 facing) implements class_8710 {

    public static final class_8710.class_9154<PlaceFarmPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "place_farm"));

    public static final class_9139<class_9129, PlaceFarmPayload> CODEC = class_9139.method_56436(
            class_2338.field_48404, PlaceFarmPayload::table,
            class_2338.field_48404, PlaceFarmPayload::anchor,
            class_2350.field_48450, PlaceFarmPayload::facing,
            PlaceFarmPayload::new);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            // A packet can name any table anywhere; only one this player is standing at may act.
            if (player.method_5707(payload.table().method_46558()) > 64.0) return;
            if (!(player.method_37908().method_8321(payload.table()) instanceof DreamTableBlockEntity table)) return;
            TableSession session = table.session(player);
            // An unfinished build is resumed rather than started anew.
            if (session.build().canResume()) {
                // Resuming skips the idle and selection checks below and leaves the stored
                // placement as it is.
                session.build().begin(player, false);
                return;
            }
            // A fresh build needs an idle session with a farm chosen; otherwise the packet is
            // dropped without a message.
            if (!DreamTableBlockEntity.PHASE_IDLE.equals(session.getPhase()) || session.getSelectedFarm().isEmpty()) return;
            class_2350 facing = horizontal(payload.facing(), player);
            class_2338 anchor = payload.anchor();
            // The anchor comes from the client, so it is checked before anything is built there.
            if (!inRange(session.getPos(), anchor, player)) {
                player.method_7353(class_2561.method_43471("gui.the_dream_table.place_first"), true);
                return;
            }
            session.setPlacement(anchor, facing);
            session.build().begin(player, true);
        }));
    }

    /**
     * The claimed facing if it is horizontal, otherwise the direction the player is facing.
     */
    static class_2350 horizontal(class_2350 claimed, class_3222 player) {
        // A null or vertical claim, such as up or down, falls back to the direction the player
        // faces.
        return claimed != null && claimed.method_10166().method_10179() ? claimed : player.method_5735();
    }

    /**
     * Whether the anchor is set, is not the table itself, lies within the world's build height
     * and within 48 blocks of the table.
     */
    static boolean inRange(class_2338 table, class_2338 anchor, class_3222 player) {
        if (anchor == null || anchor.equals(table)) return false;
        // The bottom limit is inclusive and the top exclusive: a world from -64 to 320 accepts y
        // -64 through 319.
        if (anchor.method_10264() < player.method_37908().method_31607() || anchor.method_10264() >= player.method_37908().method_31600()) return false;
        // Squared distance is compared with 48 * 48 = 2304: an anchor 40 blocks east and 30 south
        // gives 1600 + 900 = 2500, out of range.
        return anchor.method_10262(table) <= 2304.0;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
