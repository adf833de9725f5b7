package com.privino.thedreamtable.network;

import com.privino.thedreamtable.DreamTableConfig;
import com.privino.thedreamtable.farm.FarmLoader;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The player's farms with their loaded state, and the configured limit on loaded farms. A
 * {@link Request} may name a farm to toggle first; the list is sent back either way.
 */
public record LoadedFarmsPayload(List<FarmLoader.Entry> farms, int limit) implements class_8710 {

    public static final class_8710.class_9154<LoadedFarmsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "loaded_farms"));

    /** At most this many entries go out in one message. */
    private static final int MAX_FARMS = 512;

    /**
     * Field order must match the Entry constructor in the reader: key, farm id, dimension,
     * position, loaded, status, missing, available. Missing is shifted, so -1 goes as 0 and 5 as
     * 6, and the reader subtracts one again.
     */
    private static final class_9139<class_9129, FarmLoader.Entry> ENTRY = class_9139.method_56438(
            (farm, buf) -> {
                buf.method_10814(farm.key());
                buf.method_10814(farm.farmId());
                buf.method_10814(farm.dimension());
                buf.method_10807(farm.where());
                buf.method_52964(farm.loaded());
                buf.method_10804(farm.status());
                // Shifted by one so that -1 goes over as a small varint.
                buf.method_10804(farm.missing() + 1);
                buf.method_52964(farm.available());
            },
            buf -> new FarmLoader.Entry(buf.method_19772(), buf.method_19772(), buf.method_19772(), buf.method_10811(),
                    buf.readBoolean(), buf.method_10816(), buf.method_10816() - 1, buf.readBoolean()));

    /**
     * The list codec refuses more than MAX_FARMS entries, which is why send trims to the same
     * count.
     */
    public static final class_9139<class_9129, LoadedFarmsPayload> CODEC = class_9139.method_56435(
            ENTRY.method_56433(class_9135.method_58000(MAX_FARMS)), LoadedFarmsPayload::farms,
            class_9135.field_48550, LoadedFarmsPayload::limit,
            LoadedFarmsPayload::new);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        PayloadTypeRegistry.playC2S().register(Request.ID, Request.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(Request.ID, (payload, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            FarmLoader loader = FarmLoader.of(context.server());
            // A refused toggle is reported on the action bar.
            if (!payload.toggle().isEmpty() && !loader.toggle(player.method_5667(), payload.toggle())) {
                // The message names the configured limit, so the player sees the ceiling that was
                // hit.
                player.method_7353(class_2561.method_43469("gui.the_dream_table.loaded_full", DreamTableConfig.maxLoadedFarms()), true);
            }
            // Answered either way, so the client sees the current state.
            send(player);
        }));
    }

    /** Sends the player's farms, capped at {@link #MAX_FARMS}, with the loaded-farm limit. */
    public static void send(class_3222 player) {
        List<FarmLoader.Entry> farms = FarmLoader.of(player.method_5682()).farmsOf(player.method_5682(), player.method_5667());
        // Only the first MAX_FARMS farms go out; the limit sent is the configured one, not the
        // list length.
        ServerPlayNetworking.send(player, new LoadedFarmsPayload(farms.subList(0, Math.min(MAX_FARMS, farms.size())), DreamTableConfig.maxLoadedFarms()));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public record Request(String toggle) implements class_8710 {

        public static final class_8710.class_9154<Request> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "loaded_farms_request"));

        public static final class_9139<class_9129, Request> CODEC = class_9139.method_56434(
                class_9135.field_48554, Request::toggle,
                Request::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
