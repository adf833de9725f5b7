package com.privino.thedreamtable.screen;

import net.minecraft.class_2338;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * What the server sends along when it opens the table screen: the table's
 * position, the selected farm, the page, the phase and the build index.
 */
public record OpenData(class_2338 pos, String farm, int page, int phase, int index) {

    /**
     * Fields are written and read in this order; it must match the record's component order for
     * OpenData::new.
     */
    public static final class_9139<class_9129, OpenData> CODEC = class_9139.method_56906(
            class_2338.field_48404, OpenData::pos,
            class_9135.field_48554, OpenData::farm,
            class_9135.field_48550, OpenData::page,
            class_9135.field_48550, OpenData::phase,
            class_9135.field_48550, OpenData::index,
            OpenData::new);
}
