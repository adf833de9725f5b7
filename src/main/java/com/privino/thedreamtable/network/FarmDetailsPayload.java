/*
 * Answers a client's question about one of its farms, named by key. A Request carries the key to
 * the server, which looks the farm up for that player. If the farm is found, the server sends back
 * the layout's step count and what the farm's storage holds. When no storage contents come back,
 * the reply is marked not loaded, with zero stored, capacity and containers. An unknown key gets
 * no reply at all. Item lists are cut to eight both when built and when decoded.
 */
package com.privino.thedreamtable.network;

import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmStorage;
import com.privino.thedreamtable.farm.FarmTemplate;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A farm's layout size and storage contents for a client asking about it by key.
 */
public record FarmDetailsPayload(
        String key,
        boolean loaded,
        int stored,
        int capacity,
        int containers,
        /** Steps in the farm's layout. */
        int blocks,
        /** Up to a card's worth of items in the store, with their counts. */
        List<String> items,
        List<Integer> counts) implements class_8710 {

    public static final class_8710.class_9154<FarmDetailsPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "farm_details"));

    /** A card shows eight; a packet should not carry what nothing will read. */
    private static final int SHOWN_ITEMS = 8;

    /**
     * Both lists share one length prefix and are written as interleaved name and count pairs, so
     * counts must be at least as long as items or the encoder throws.
     */
    public static final class_9139<class_9129, FarmDetailsPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_10814(value.key());
                buf.method_52964(value.loaded());
                buf.method_10804(value.stored());
                buf.method_10804(value.capacity());
                buf.method_10804(value.containers());
                buf.method_10804(value.blocks());
                buf.method_10804(value.items().size());
                for (int i = 0; i < value.items().size(); i++) {
                    buf.method_10814(value.items().get(i));
                    buf.method_10804(value.counts().get(i));
                }
            },
            buf -> {
                String key = buf.method_19772();
                boolean loaded = buf.readBoolean();
                int stored = buf.method_10816();
                int capacity = buf.method_10816();
                int containers = buf.method_10816();
                int blocks = buf.method_10816();
                // The decoded length is capped at eight, the same cap send applies, so a card
                // never receives more than eight rows.
                int size = Math.min(SHOWN_ITEMS, buf.method_10816());
                List<String> items = new ArrayList<>();
                List<Integer> counts = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    items.add(buf.method_19772());
                    counts.add(buf.method_10816());
                }
                return new FarmDetailsPayload(key, loaded, stored, capacity, containers, blocks, items, counts);
            });

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        PayloadTypeRegistry.playC2S().register(Request.ID, Request.CODEC);

        // The lookup in byKey gets this player's UUID along with the key, and a key it cannot
        // resolve produces no answer.
        ServerPlayNetworking.registerGlobalReceiver(Request.ID, (payload, context) -> context.server().execute(() -> send(context.player(), payload.key())));
    }

    private static void send(class_3222 player, String key) {
        FarmLoader.of(player.method_5682()).byKey(player.method_5682(), player.method_5667(), key).ifPresent(farm -> {
            FarmTemplate template = farm.farm().layout();
            // A farm without a layout skips the storage read entirely, which sends it down the
            // not-loaded branch below.
            FarmStorage.Contents contents = template == null ? null : FarmStorage.contents(farm.world(), template, farm.farm().site());
            List<String> items = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            if (contents != null) {
                // Takes the first stacks in the order contents lists them; for example, twelve
                // stacks give indices 0 to 7.
                for (class_1799 stack : contents.items().subList(0, Math.min(SHOWN_ITEMS, contents.items().size()))) {
                    // Items travel as their registry id string, paired by position with the
                    // stack's count.
                    items.add(class_7923.field_41178.method_10221(stack.method_7909()).toString());
                    counts.add(stack.method_7947());
                }
            }
            // The step count comes from the layout alone, so a farm whose storage can't be read
            // still reports its size.
            int blocks = template == null ? 0 : template.steps().size();
            ServerPlayNetworking.send(player, contents == null
                    ? new FarmDetailsPayload(key, false, 0, 0, 0, blocks, items, counts)
                    : new FarmDetailsPayload(key, true, contents.stored(), contents.capacity(), contents.containers(), blocks, items, counts));
        });
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * The client's question, carrying only the key; the reply echoes that key, so an answer can be
     * matched to the farm it describes.
     */
    public record Request(String key) implements class_8710 {

        public static final class_8710.class_9154<Request> ID = new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "farm_details_request"));

        public static final class_9139<class_9129, Request> CODEC = class_9139.method_56434(
                class_9135.field_48554, Request::key,
                Request::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
