package com.privino.thedreamtable.network;

import com.privino.thedreamtable.farm.FarmAreas;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * Pushes the farms standing near a watching player, in-progress builds and finished work alike.
 * The server keeps a set of watchers and sends to each of them every {@link #INTERVAL_TICKS} ticks.
 *
 * <p>Each message is stateless, carrying everything within reach, so a missed one costs only a
 * moment until the next — no join hook, no cleanup on leaving range.
 */
public record FarmAreasPayload(List<Area> areas) implements class_8710 {

    /**
     * A farm footprint, and whether the farm is finished or still in progress.
     */
    public record Area(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean finished) {

        /**
         * Written and read in the same order: the three minimum corners, the three maximum
         * corners, then the finished flag. Changing one side alone misreads every field after it.
         */
        private static final class_9139<class_9129, Area> CODEC = class_9139.method_56438(
                (farm, buf) -> {
                    buf.method_53002(farm.minX).method_53002(farm.minY).method_53002(farm.minZ);
                    buf.method_53002(farm.maxX).method_53002(farm.maxY).method_53002(farm.maxZ);
                    buf.method_52964(farm.finished);
                },
                buf -> new Area(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readBoolean()));

        public class_238 box() {
            return new class_238(minX, minY, minZ, maxX, maxY, maxZ);
        }

        static Area of(FarmAreas.View view) {
            class_238 footprint = view.box();
            // Casting drops any fraction toward zero, so -2.5 would arrive as -2 and 7.9 as 7.
            return new Area((int) footprint.field_1323, (int) footprint.field_1322, (int) footprint.field_1321,
                    (int) footprint.field_1320, (int) footprint.field_1325, (int) footprint.field_1324,
                    view.kind() == FarmAreas.Kind.FINISHED);
        }
    }

    /**
     * A player's request to start or stop receiving farm areas.
     */
    public record WatchAreasPayload(boolean watch) implements class_8710 {

        public static final class_8710.class_9154<WatchAreasPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "watch_areas"));

        public static final class_9139<class_9129, WatchAreasPayload> CODEC = class_9139.method_56434(
                class_9135.field_48547, WatchAreasPayload::watch,
                WatchAreasPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public static final class_8710.class_9154<FarmAreasPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "farm_areas"));

    /** At most this many areas go out in one message. */
    private static final int MAX_AREAS = 256;
    /**
     * Reach handed to FarmAreas.near around the player's block position.
     */
    private static final int RADIUS = 160;
    /** Ticks between pushes to the watchers. */
    private static final int INTERVAL_TICKS = 40;

    /** Who is asking to watch. On the server thread, like everything else here. */
    private static final Set<UUID> WATCHERS = new HashSet<>();

    /**
     * The list codec refuses more than MAX_AREAS entries; send stops at the same count so a
     * message never exceeds it.
     */
    public static final class_9139<class_9129, FarmAreasPayload> CODEC = class_9139.method_56434(
            Area.CODEC.method_56433(class_9135.method_58000(MAX_AREAS)), FarmAreasPayload::areas,
            FarmAreasPayload::new);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);

        PayloadTypeRegistry.playC2S().register(WatchAreasPayload.ID, WatchAreasPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(WatchAreasPayload.ID, (payload, context) -> context.server().execute(() -> {
            if (payload.watch()) {
                WATCHERS.add(context.player().method_5667());
                // One promptly: a player who switches the show on should not wait out the interval.
                send(context.player());
            } else {
                WATCHERS.remove(context.player().method_5667());
            }
        }));

        // Dropped on leaving so the set keeps no ids of players who are gone; done on the server
        // thread like every other touch of the set.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> server.execute(() -> WATCHERS.remove(handler.method_32311().method_5667())));

        ServerTickEvents.END_SERVER_TICK.register(FarmAreasPayload::tick);
    }

    private static void tick(MinecraftServer server) {
        // Nothing is searched while no one watches. At the usual 20 ticks a second, 40 ticks means
        // a push every two seconds.
        if (WATCHERS.isEmpty() || server.method_3780() % INTERVAL_TICKS != 0) return;
        // Copied: sending never touches the set, but iterating a snapshot keeps the loop safe
        // if that ever changes.
        for (UUID id : List.copyOf(WATCHERS)) {
            class_3222 player = server.method_3760().method_14602(id);
            // A watcher who has left between ticks is skipped rather than sent to.
            if (player != null) send(player);
        }
    }

    private static void send(class_3222 player) {
        List<Area> areas = new ArrayList<>();
        for (FarmAreas.View view : FarmAreas.of(player.method_51469()).near(player.method_24515(), RADIUS, player.method_5667())) {
            if (areas.size() >= MAX_AREAS) break;
            areas.add(Area.of(view));
        }
        ServerPlayNetworking.send(player, new FarmAreasPayload(areas));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
