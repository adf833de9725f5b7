/*
 * Shows the farms of one category and lets the player pick one. The category is not stored: it is
 * derived on every call from how far the handler's current page lies past PAGE_CATEGORY. draw and
 * click walk the same farm list by index, so card i is drawn and hit-tested at cardY(i). While a
 * project is locked, only the farm already chosen stays enabled, and clicks on any other farm show
 * a busy message. Picking a farm opens the work page, and Back returns to the select page.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/** A drill-down: the farms behind one home category tile. */
public final class CategoryPage implements TablePage {
    private final PageContext ui;

    public CategoryPage(PageContext ui) {this.ui = ui;}

    /** Whether a page number belongs to a drill-down. */
    public static boolean isCategoryPage(int page) {
        // The page number minus PAGE_CATEGORY is tried as a category index. For example,
        // PAGE_CATEGORY itself maps to index 0, and any offset with no category returns false.
        return FarmOptions.Category.byIndex(page - DreamTableScreenHandler.PAGE_CATEGORY).isPresent();
    }

    private FarmOptions.Category category() {
        // Falls back to PLANTS when the current page is not a category page, so draw, click and
        // layout always have a farm list to work from.
        return FarmOptions.Category.byIndex(ui.handler().getPage() - DreamTableScreenHandler.PAGE_CATEGORY)
                .orElse(FarmOptions.Category.PLANTS);
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        List<FarmOptions.FarmOption> farms = category().farms();
        boolean locked = ProjectState.locked(ui.handler());
        for (int i = 0; i < farms.size(); i++) {
            FarmOptions.FarmOption option = farms.get(i);
            boolean selected = option.id().equals(ui.farm());
            // A farm can't be swapped mid-build, so only the chosen one stays open.
            boolean available = !locked || selected;
            FarmCard.draw(ui, context, option, ui.view().cardY(i), mouseX, mouseY, selected, available);
        }
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(), mouseX, mouseY,
                true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        List<FarmOptions.FarmOption> farms = category().farms();
        for (int i = 0; i < farms.size(); i++) {
            // Only the first card whose hit box contains the pointer is handled, and every card
            // hit consumes the click.
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(i))) continue;
            FarmOptions.FarmOption option = farms.get(i);
            // Choosing a different farm mid-build is refused; the current one can still be opened.
            if (!option.id().equals(ui.farm()) && ProjectState.locked(ui.handler())) {
                ui.message("gui.the_dream_table.farm_busy");
                return true;
            }
            // The last argument is the option's position in FarmOptions.ALL, not i, its position
            // within this category.
            ui.go(option.id(), DreamTableScreenHandler.PAGE_WORK, FarmOptions.ALL.indexOf(option));
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, backY())) {
            ui.go(DreamTableScreenHandler.PAGE_SELECT, DreamTableScreenHandler.BUTTON_CATEGORY_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        int cards = category().farms().size();
        // Top margin 10, 32 per card, 5 between cards, 6 before the back button, 28 for the button
        // and 4 below it. For example, 3 cards give 10 + 96 + 10 + 6 + 28 + 4 = 154.
        return 10 + cards * 32 + (cards - 1) * 5 + 6 + 28 + 4;
    }

    @Override
    public class_2561 subtitle() {
        return category().title();
    }

    private int backY() {
        // The back button sits 6 below the bottom of the last 32-tall card, matching the 6 counted
        // in contentHeight.
        return ui.view().cardY(category().farms().size() - 1) + 32 + 6;
    }
}
