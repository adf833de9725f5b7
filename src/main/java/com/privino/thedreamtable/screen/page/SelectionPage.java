/*
 * Shows one card per FarmOptions.Category in declaration order, followed by a schemes card and an
 * options card in the next two card positions. A category card at position index sends
 * PAGE_CATEGORY + index and BUTTON_CATEGORY + index, so the order of the category values fixes
 * both the page and the button id. The category holding the selected farm is highlighted, and
 * every card here is always enabled.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/** The directory: each kind of farm the table will build, then schemes and options. */
public final class SelectionPage implements TablePage {

    /**
     * The values array is taken once; its order drives card placement and the ids sent on click.
     */
    private static final FarmOptions.Category[] CATEGORIES = FarmOptions.Category.values();

    private final PageContext ui;

    public SelectionPage(PageContext ui) {
        this.ui = ui;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        // When the selected farm belongs to no category, current is null and no category card is
        // highlighted.
        FarmOptions.Category current = FarmOptions.Category.of(ui.farm()).orElse(null);

        for (int index = 0; index < CATEGORIES.length; index++) {
            FarmOptions.Category category = CATEGORIES[index];
            ui.card(context, category.icon().method_7854(), category.title(), count(category),
                ui.view().cardY(index), mouseX, mouseY, category == current, true);
        }

        ui.card(context, new class_1799(class_1802.field_8529), class_2561.method_43471("gui.the_dream_table.schemes"),
            schemesY(), mouseX, mouseY, false, true);
        ui.card(context, new class_1799(class_1802.field_8619), class_2561.method_43471("gui.the_dream_table.options"),
            optionsY(), mouseX, mouseY, false, true);
    }

    /**
     * Exactly one farm uses the singular key with no argument; zero or several use the counted
     * key.
     */
    private static class_2561 count(FarmOptions.Category category) {
        int options = category.farms().size();
        return options == 1
            ? class_2561.method_43471("gui.the_dream_table.farm_count_one")
            : class_2561.method_43469("gui.the_dream_table.farm_count", options);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        for (int index = 0; index < CATEGORIES.length; index++) {
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(index))) continue;
            ui.go(DreamTableScreenHandler.PAGE_CATEGORY + index, DreamTableScreenHandler.BUTTON_CATEGORY + index);
            return true;
        }

        // Schemes and options are tested only after no category card took the click.
        if (ui.cardHit(mouseX, mouseY, schemesY())) {
            ui.go(DreamTableScreenHandler.PAGE_SCHEMES, DreamTableScreenHandler.BUTTON_SCHEMES);
            return true;
        }
        if (ui.cardHit(mouseX, mouseY, optionsY())) {
            ui.go(DreamTableScreenHandler.PAGE_OPTIONS, DreamTableScreenHandler.BUTTON_OPTIONS);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        int cards = CATEGORIES.length + 2;
        // Each card is 32 high with 5 between cards; with four categories there would be six
        // cards, so 10 + 192 + 25 + 6 = 233.
        return 10 + cards * 32 + (cards - 1) * 5 + 6;
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.choose");
    }

    private int schemesY() {
        // Schemes takes the first card position after the last category, options the one after it.
        return ui.view().cardY(CATEGORIES.length);
    }

    private int optionsY() {
        return ui.view().cardY(CATEGORIES.length + 1);
    }
}
