/*
 * Defines the server-to-client packet that pairs a table position with that table's session as a
 * compound tag. register only declares the type in the server-to-client direction; no receiver is
 * set up here.
 */
package com.privino.thedreamtable.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent server to client: one table's session data.
 */
public record SessionSyncPayload(class_2338 table, class_2487 session) implements class_8710 {
  public static final class_8710.class_9154<SessionSyncPayload> ID =
      new class_8710.class_9154<>(class_2960.method_60655("the_dream_table", "session_sync"));

  /**
   * Encodes the position first and the session tag second; the record constructor rebuilds them in
   * the same order.
   */
  public static final class_9139<class_9129, SessionSyncPayload> CODEC =
      class_9139.method_56435(class_2338.field_48404, SessionSyncPayload::table,
          class_9135.field_48556, SessionSyncPayload::session,
          SessionSyncPayload::new);

  @Override
  public class_8710.class_9154<? extends class_8710> method_56479() {
    return ID;
  }

  public static void register() {
    // Has to run before any server sends this packet.
    PayloadTypeRegistry.playS2C().register(ID, CODEC);
  }
}
