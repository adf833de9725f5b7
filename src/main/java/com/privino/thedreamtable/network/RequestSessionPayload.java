/*
 * Defines a client-to-server packet that carries only a table position. register adds its codec
 * and a server receiver. On the server thread, the receiver drops requests from players too far
 * from that position. Otherwise, when the world check passes and a DreamTableBlockEntity sits
 * there, it asks that entity to resend its session to the sender.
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
 * Client request for a table's session. The table is checked rather than
 * trusted from the payload.
 */
public record RequestSessionPayload(class_2338 table) implements class_8710 {
  public static final class_8710.class_9154<RequestSessionPayload> ID =
      new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "request_session"));

  public static final class_9139<class_9129, RequestSessionPayload> CODEC =
      class_9139.method_56434(class_2338.field_48404, RequestSessionPayload::table,
          RequestSessionPayload::new);

  /**
   * Compared against a squared distance, so a player 256 blocks from the block's center is still
   * served and one 257 blocks away is not.
   */
  private static final double MAX_DISTANCE = 256.0;

  @Override
  public class_8710.class_9154<? extends class_8710> method_56479() {
    return ID;
  }

  public static void register() {
    PayloadTypeRegistry.playC2S().register(ID, CODEC);
    ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) ->
        context.server().execute(() -> {
          class_3222 player = context.player();
          // Squaring the limit avoids a square root: 256 * 256 = 65536, so a squared distance of
          // 65537 returns with no reply at all.
          if (player.method_5707(payload.table().method_46558()) > MAX_DISTANCE * MAX_DISTANCE) {
            return;
          }
          if (player.method_37908().method_22340(payload.table())
              && player.method_37908().method_8321(payload.table())
              instanceof DreamTableBlockEntity table) {
            table.resend(player);
          }
        }));
  }
}
