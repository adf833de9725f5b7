/*
 * Lists one card per material of the current template. Each card shows the handler's replacement
 * item if one is set, or the template's original item otherwise. A card is highlighted when the
 * shown item differs from the original and enabled when the handler allows a swap at that index.
 * Clicking a swappable card previews the swap and opens the swap page with BUTTON_SWAP_OPEN plus
 * the material index. A card with options that cannot be swapped yet shows a locked message.
 * Layout comes from the Viewport list helpers, so contentHeight and the back position both follow
 * materialCount.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Viewport;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/** Material swaps: substitute a farm's blocks with other materials. */
public final class MaterialsPage implements TablePage {
    private final PageContext ui;

    public MaterialsPage(PageContext ui) {this.ui = ui;}

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        FarmTemplate template = ui.template();
        int materials = ui.materialCount();
        for (int i = 0; i < materials; i++) {
            int y = ui.view().cardY(i);
            // Cards scrolled out of view are not drawn; click does not check visibility.
            if (!ui.view().cardVisible(y)) continue;
            class_1792 original = template.materials().get(i).item();
            class_1792 item = ui.handler().materialItem(i);
            // A null item means no swap is set, so the original is shown.
            class_1792 shown = item == null ? original : item;
            ui.card(context, new class_1799(shown), shown.method_7848(), y, mouseX, mouseY,
                    shown != original, ui.handler().canSwap(i));
        }
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"),
                ui.view().listBackY(materials), mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        int materials = ui.materialCount();
        for (int i = 0; i < materials; i++) {
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(i))) continue;
            if (ui.handler().canSwap(i)) {
                ui.handler().previewSwap(i);
                ui.go(DreamTableScreenHandler.PAGE_SWAP, DreamTableScreenHandler.BUTTON_SWAP_OPEN + i);
            }
            else if (!ui.handler().swapOptions(i).isEmpty()) ui.message("gui.the_dream_table.swap_locked");
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, ui.view().listBackY(materials))) {
            ui.go(DreamTableScreenHandler.PAGE_WORK, DreamTableScreenHandler.BUTTON_MATERIALS_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        return Viewport.listContentHeight(ui.materialCount());
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.materials");
    }
}
