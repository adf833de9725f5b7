/*
 * Lists the items the handler offers for the material being swapped, narrowed by the search box.
 * The filter hands back indexes into the full option list, not items, so draw and click map each
 * card position through that list back to the original option. The original index goes into
 * BUTTON_SWAP_PICK, meaning the id sent refers to the unfiltered list whatever the search shows.
 * Picking an item and pressing back both go to the materials page, and the back button sits under
 * however many options are shown.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.SearchBox;
import com.privino.thedreamtable.screen.ui.Theme;
import com.privino.thedreamtable.screen.ui.Viewport;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/** Every item a material could be swapped to, searchable by what it is called. */
public final class SwapPage implements TablePage {

    private final PageContext ui;
    private final SearchBox search;

    public SwapPage(PageContext ui, SearchBox search) {
        this.ui = ui;
        this.search = search;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        int material = ui.handler().getSwapMaterial();
        List<class_1792> options = ui.handler().swapOptions(material);
        // shown holds positions in options; shown.get(position) is the option's place in the full
        // list.
        List<Integer> shown = search.filter(options);
        class_1792 current = ui.handler().materialItem(material);

        for (int position = 0; position < shown.size(); position++) {
            int y = ui.view().cardY(position);
            // Cards scrolled out of the viewport are not drawn, though their positions still
            // count.
            if (!ui.view().cardVisible(y)) continue;   // card outside the viewport
            class_1792 option = options.get(shown.get(position));
            // The item the material currently uses is the highlighted card.
            ui.card(context, new class_1799(option), option.method_7848(), y, mouseX, mouseY, option == current, true);
        }
        // With nothing matching, the hint takes the first card's place.
        if (shown.isEmpty()) {
            context.method_51439(ui.painter().text(), class_2561.method_43471("gui.the_dream_table.search_empty"),
                ui.view().cardX(), ui.view().cardY(0), Theme.HINT, false);
        }
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"),
            ui.view().listBackY(shown.size()), mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        List<Integer> shown = shownOptions();
        for (int position = 0; position < shown.size(); position++) {
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(position))) continue;
            // If the search leaves options 2 and 7, clicking the second card sends
            // BUTTON_SWAP_PICK + 7.
            ui.go(DreamTableScreenHandler.PAGE_MATERIALS, DreamTableScreenHandler.BUTTON_SWAP_PICK + shown.get(position));
            return true;
        }
        // Back follows the filtered count, matching where draw placed it.
        if (ui.buttonHit(mouseX, mouseY, ui.view().listBackY(shown.size()))) {
            ui.go(DreamTableScreenHandler.PAGE_MATERIALS, DreamTableScreenHandler.BUTTON_SWAP_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        // Sized to the options the search currently shows.
        return Viewport.listContentHeight(shownOptions().size());
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.swap");
    }

    /**
     * Recomputed on every call, so height and click follow the current search text.
     */
    private List<Integer> shownOptions() {
        return search.filter(ui.handler().swapOptions(ui.handler().getSwapMaterial()));
    }
}
