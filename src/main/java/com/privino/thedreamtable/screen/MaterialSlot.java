package com.privino.thedreamtable.screen;

import com.privino.thedreamtable.farm.MaterialSpec;

import net.minecraft.class_1263;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * A material slot whose capacity follows the selected farm's requirement: it
 * accepts only the matching item and holds up to the required amount. Driven
 * by the handler so it reads the screen's current farm.
 */
public class MaterialSlot extends class_1735 {

    private final DreamTableScreenHandler handler;
    private final int materialIndex;

    public MaterialSlot(class_1263 inventory, int index, int x, int y, DreamTableScreenHandler handler) {
        super(inventory, index, x, y);
        this.handler = handler;
        // The slot index doubles as the material index, so slot i holds the farm's material i.
        this.materialIndex = index;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        // The item the slot wants - the required one, or its chosen substitute.
        var required = handler.materialItem(materialIndex);
        // With no farm or no material at this index, nothing is accepted.
        return required != null && stack.method_31574(required);
    }

    @Override
    public int method_7675() {
        MaterialSpec spec = handler.material(materialIndex);
        // Holds exactly the required count; slots beyond the farm's materials hold 0.
        return spec == null ? 0 : spec.count();
    }

    @Override
    public int method_7676(class_1799 stack) {
        // The limit is the requirement alone, not capped by the item's own stack size.
        return method_7675();
    }

    /** Enabled only on the requirements page, and only for materials the
     * selected farm has. */
    @Override
    public boolean method_7682() {
        return handler.getPage() == DreamTableScreenHandler.PAGE_REQUIREMENTS
                && handler.material(materialIndex) != null;
    }
}
