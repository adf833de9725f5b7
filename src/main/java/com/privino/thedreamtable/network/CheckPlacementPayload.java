package com.privino.thedreamtable.network;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.farm.FarmSite;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Asks whether the table's selected blueprint fits at an anchor, and how much of it already stands.
 * The server answers with {@link PlacementResultPayload}; an empty problem means it fits.
 * Only with {@code announce} set is a failure also shown on the action bar.
 */
public record CheckPlacementPayload(class_2338 table, class_2338 anchor, class_2350 facing, boolean announce) implements class_8710 {

    public static final class_8710.class_9154<CheckPlacementPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "check_placement"));

    /**
     * Field order here is the wire order and the constructor order: table, anchor, facing,
     * announce.
     */
    public static final class_9139<class_9129, CheckPlacementPayload> CODEC = class_9139.method_56905(
            class_2338.field_48404, CheckPlacementPayload::table,
            class_2338.field_48404, CheckPlacementPayload::anchor,
            class_2350.field_48450, CheckPlacementPayload::facing,
            class_9135.field_48547, CheckPlacementPayload::announce,
            CheckPlacementPayload::new);

    /** How far from the table, in blocks, a player may be for a check to be answered. */
    private static final double MAX_DISTANCE = 64.0;

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            // Squared distance is compared with a squared limit to avoid a root: 64 blocks becomes
            // 4096.
            if (player.method_5707(payload.table().method_46558()) > MAX_DISTANCE * MAX_DISTANCE) return;
            // The block-entity lookup and placement checks below need a server world; anything
            // else is ignored.
            if (!(player.method_37908() instanceof class_3218 level)) return;
            if (!(level.method_8321(payload.table()) instanceof DreamTableBlockEntity table)) return;
            TableSession session = table.session(player);
            // Only an idle session with a chosen blueprint is checked; otherwise no answer goes
            // back.
            if (!DreamTableBlockEntity.PHASE_IDLE.equals(session.getPhase()) || session.getSelectedFarm().isEmpty()) return;
            // An anchor out of range gets no answer at all.
            if (!PlaceFarmPayload.inRange(session.getPos(), payload.anchor(), player)) return;
            // The answer carries the direction actually used, so the client shows that footprint.
            class_2350 facing = PlaceFarmPayload.horizontal(payload.facing(), player);
            // The site is measured from the session's own table position, not the position named
            // in the packet.
            FarmSite site = new FarmSite(session.getPos(), payload.anchor(), facing);
            // A null problem means the farm fits here.
            String problem = session.problemAt(level, player, site);
            // What already stands is worked out only where nothing is wrong and the check was announced.
            int existing = problem != null ? 0
                    : payload.announce() ? session.existingPercent(level, site) : PlacementResultPayload.UNCHANGED;
            // A fit travels as an empty string rather than null, which the string codec would not
            // carry.
            ServerPlayNetworking.send(player, new PlacementResultPayload(payload.table(), payload.anchor(), facing, problem == null ? "" : problem, existing));
            // An announced check names a failure on the action bar; success stays silent.
            if (problem != null && payload.announce()) {
                player.method_7353(class_2561.method_43471(problem), true);
            }
        }));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
