/*
 * Draws one framed slot per material in the selected farm's template, at the position the
 * handler's own slot of that index holds, with an item icon and a supplied-of-required count
 * beneath it, then labels and frames the inventory slots. A slot turns accent coloured once the
 * handler reports as much supplied as the template asks for. The only click taken is the back
 * button, which returns to the work page. Vertical layout comes from DreamTableLayout keyed by
 * material count, and draw, click and contentHeight all read it through backY, so the button is
 * hit where it is drawn.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.MaterialSpec;
import com.privino.thedreamtable.screen.DreamTableLayout;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** What the farm needs, and how much of it the table holds, slot by slot. */
public final class RequirementsPage implements TablePage {

    private final PageContext ui;

    public RequirementsPage(PageContext ui) {
        this.ui = ui;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        DreamTableScreenHandler handler = ui.handler();
        class_327 text = ui.painter().text();
        int left = ui.view().originX();
        int top = ui.view().panelY();
        FarmTemplate template = ui.template();
        // With no template the count is zero, so the loop below never touches the null template.
        int count = template == null ? 0 : template.materials().size();

        for (int slot = 0; slot < count; slot++) {
            MaterialSpec material = template.materials().get(slot);
            class_1735 materialSlot = handler.method_7611(slot);
            int x = left + materialSlot.field_7873;
            int y = top + materialSlot.field_7872;
            // Readiness compares supplied against the required count: 5 supplied of 5 needed is
            // ready, 4 of 5 is not.
            int supplied = handler.supplied(slot);
            boolean ready = supplied >= material.count();
            ui.painter().slotFrame(context, x, y);

            // The handler may report a chosen item for the slot; only when it reports none does
            // the template's own item appear.
            class_1792 item = handler.materialItem(slot);
            context.method_51427(new class_1799(item == null ? material.item() : item), x, y);
            // The outline starts one pixel outside the 16 pixel item on each side, hence 18 by 18.
            if (ready) context.method_49601(x - 1, y - 1, 18, 18, Theme.ACCENT);

            class_2561 need = class_2561.method_43469("gui.the_dream_table.count", supplied, material.count());
            // The count is centred under the slot: x + 8 is the middle of the 16 pixel item, less
            // half the text width.
            context.method_51439(text, need,
                x + 8 - text.method_27525(need) / 2, y + 16, ready ? Theme.ACCENT : Theme.HINT, false);
        }

        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(), mouseX, mouseY, true, false);
        context.method_51439(text, class_2561.method_43471("gui.the_dream_table.inventory"),
            left + 16, top + DreamTableLayout.inventoryY(ui.materialCount()) - 12, Theme.HINT, false);
        // Slots from index 54 to the end of the handler's slot list get a frame only; their
        // contents are not drawn here.
        for (int index = 54; index < handler.field_7761.size(); index++) {
            class_1735 inventorySlot = handler.method_7611(index);
            ui.painter().slotFrame(context, left + inventorySlot.field_7873, top + inventorySlot.field_7872);
        }
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        // Any click off the back button is left for the screen to handle.
        if (!ui.buttonHit(mouseX, mouseY, backY())) return false;
        ui.go(DreamTableScreenHandler.PAGE_WORK, DreamTableScreenHandler.BUTTON_BACK);
        return true;
    }

    @Override
    public int contentHeight() {
        // Math.max keeps the height at least 1 even when the layout height minus 46 comes out at
        // zero or below.
        return Math.max(1, DreamTableLayout.requirementsHeight(ui.materialCount()) - 46);
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.requirements");
    }

    private int backY() {
        return ui.view().panelY() + DreamTableLayout.backY(ui.materialCount());
    }
}
