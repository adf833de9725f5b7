package com.privino.thedreamtable.farm;

import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2680;

/**
 * One thing a design places, at its design-local spot: a block state, or an entity saved as
 * NBT (then state is null). Item is what placing it costs, null when nothing (fluids, mobs).
 */
public record FarmStep(int x, int y, int z, class_2680 state, class_1792 item, class_2487 entity) {
    public boolean isEntity() {
        return entity != null;
    }
}
