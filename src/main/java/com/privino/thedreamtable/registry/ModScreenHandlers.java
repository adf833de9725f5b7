/*
 * Registers the dream table's screen handler type. It is an extended type, so opening the screen
 * also sends data encoded with OpenData.CODEC, and that data is handed to the handler's
 * constructor on the client.
 */
package com.privino.thedreamtable.registry;

import com.privino.thedreamtable.TheDreamTableMod;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.OpenData;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class ModScreenHandlers {
  /**
   * Each client-side open builds a new DreamTableScreenHandler from the sync id, the player's
   * inventory and the decoded open data.
   */
  public static final class_3917<DreamTableScreenHandler> DREAM_TABLE = class_2378.method_10230(
      class_7923.field_41187,
      class_2960.method_60655("the_dream_table", "dream_table"),
      new ExtendedScreenHandlerType<>(
          (syncId, playerInventory, data) -> new DreamTableScreenHandler(syncId, playerInventory, data),
          OpenData.CODEC));

  private ModScreenHandlers() {
  }

  public static void register() {
    // Only logs; calling it loads the class and so performs the registration above.
    TheDreamTableMod.LOGGER.debug("Registered screen handlers");
  }
}
