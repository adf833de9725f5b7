/*
 * Registers the dream table's block-entity type under the mod's id, built only for the dream table
 * block and creating each entity through the DreamTableBlockEntity constructor.
 */
package com.privino.thedreamtable.registry;

import com.privino.thedreamtable.TheDreamTableMod;
import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;

import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
  /**
   * Reading ModBlocks.DREAM_TABLE loads ModBlocks first, so the block is registered before this
   * type is bound to it.
   */
  public static final class_2591<DreamTableBlockEntity> DREAM_TABLE =
      class_2378.method_10230(
          class_7923.field_41181,
          class_2960.method_60655("the_dream_table", "dream_table"),
          class_2591.class_2592.method_20528(DreamTableBlockEntity::new, ModBlocks.DREAM_TABLE)
              .method_11034(null));

  private ModBlockEntities() {
  }

  /**
   * Only logs; calling it loads the class, which runs the static registration above.
   */
  public static void register() {
    TheDreamTableMod.LOGGER.debug("Registered block entities");
  }
}
