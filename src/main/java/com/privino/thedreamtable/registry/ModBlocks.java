/*
 * Registers the dream table block under the mod namespace when the class loads, with a fixed set
 * of block settings. The public register only triggers that loading, and the private helper does
 * the registry insert.
 */
package com.privino.thedreamtable.registry;

import com.privino.thedreamtable.TheDreamTableMod;
import com.privino.thedreamtable.block.DreamTableBlock;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
  /**
   * Each of the three predicates answers false for every state, world and position, so their
   * results never depend on where the block stands.
   */
  public static final class_2248 DREAM_TABLE = register(
      "dream_table",
      new DreamTableBlock(class_4970.class_2251.method_9637()
          .method_31710(class_3620.field_15996)
          .method_51368(class_2766.field_12651)
          .method_9632(2.0F)
          .method_9626(class_2498.field_11547)
          .method_50013()
          .method_22488()
          .method_26236((state, world, pos) -> false)
          .method_26243((state, world, pos) -> false)
          .method_26245((state, world, pos) -> false)));

  private ModBlocks() {
  }

  /**
   * Only logs; the static field above registers the block as soon as this call loads the class.
   */
  public static void register() {
    TheDreamTableMod.LOGGER.debug("Registered blocks");
  }

  /**
   * Returns the registered block, so the field holds the same instance as the registry.
   */
  private static class_2248 register(String path, class_2248 block) {
    return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("the_dream_table", path), block);
  }
}
