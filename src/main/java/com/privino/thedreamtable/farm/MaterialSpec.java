package com.privino.thedreamtable.farm;

import net.minecraft.class_1792;

/** One material line of a design: an item and how many of it the steps spend. */
public record MaterialSpec(class_1792 item, int count) {
}
