/*
 * Registers the block item that places the dream table. register then adds that item to one
 * creative tab's entries through a Fabric item group event.
 */
package com.privino.thedreamtable.registry;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class ModItems {
  /**
   * Uses the same id as the block; reading ModBlocks.DREAM_TABLE loads ModBlocks first, so the
   * block exists before the item wraps it.
   */
  public static final class_1792 DREAM_TABLE = class_2378.method_10230(
      class_7923.field_41178,
      class_2960.method_60655("the_dream_table", "dream_table"),
      new class_1747(ModBlocks.DREAM_TABLE, new class_1792.class_1793()));

  private ModItems() {
  }

  /**
   * Calling this loads the class, which registers the item, and then adds the tab listener.
   */
  public static void register() {
    ItemGroupEvents.modifyEntriesEvent(class_7706.field_40198)
        .register(entries -> entries.method_45421(DREAM_TABLE));
  }
}
