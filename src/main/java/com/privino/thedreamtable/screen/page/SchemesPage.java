/*
 * Lists every imported farm from FarmTemplates as a card, or a wrapped hint when there are none,
 * with a back button under the list. Draw and click walk the same list in the same order with
 * view.cardY(index), so the button id BUTTON_SCHEME + index names the card that was drawn there.
 * While ProjectState.locked holds, only the selected farm's card stays enabled and a click on any
 * other shows a busy message instead of navigating. listHeight feeds both backY and contentHeight,
 * so the back button moves with the number of farms.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/** Every imported farm, listed beside the built-in categories. */
public final class SchemesPage implements TablePage {

    private static final int EMPTY_HEIGHT = 48;

    private final PageContext ui;

    public SchemesPage(PageContext ui) {
        this.ui = ui;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        List<FarmOptions.FarmOption> schemes = FarmTemplates.imported();

        if (schemes.isEmpty()) {
            // The hint is wrapped to the card width and each wrapped line steps down 12 pixels.
            int y = ui.view().panelY() + 46 + 10 + 8;
            for (class_5481 line : ui.painter().text().method_1728(
                class_2561.method_43471("gui.the_dream_table.schemes_empty"), Theme.CARD_WIDTH)) {
                context.method_51430(ui.painter().text(), line, ui.view().cardX(), y, Theme.HINT, false);
                y += 12;
            }
        } else {
            // The selected farm is the one farm you may revisit while the table is locked.
            boolean locked = ProjectState.locked(ui.handler());
            for (int index = 0; index < schemes.size(); index++) {
                FarmOptions.FarmOption option = schemes.get(index);
                boolean selected = option.id().equals(ui.farm());
                // A card is enabled when nothing is locked, or when it is the selected farm.
                FarmCard.draw(ui, context, option, ui.view().cardY(index), mouseX, mouseY, selected, !locked || selected);
            }
        }
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(), mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        // The list is read again here, so a card index only matches the drawn card while the
        // imported list keeps its order between draw and click.
        List<FarmOptions.FarmOption> schemes = FarmTemplates.imported();
        for (int index = 0; index < schemes.size(); index++) {
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(index))) continue;
            String farm = schemes.get(index).id();
            // Lock is checked only for a different farm; clicking the selected one always
            // navigates.
            if (!farm.equals(ui.farm()) && ProjectState.locked(ui.handler())) {
                ui.message("gui.the_dream_table.farm_busy");
                return true;
            }
            ui.go(farm, DreamTableScreenHandler.PAGE_WORK, DreamTableScreenHandler.BUTTON_SCHEME + index);
            return true;
        }
        // Back is tested after the cards, so a point on a card never reaches it.
        if (ui.buttonHit(mouseX, mouseY, backY())) {
            ui.go(DreamTableScreenHandler.PAGE_SELECT, DreamTableScreenHandler.BUTTON_SCHEMES_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        // Ten pixels sit above and below the list, then room for the button and a margin.
        return 10 + listHeight() + 10 + 28 + 8;
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.schemes");
    }

    private int listHeight() {
        int count = FarmTemplates.imported().size();
        // Cards are 32 high with a 5 pixel gap: three farms give 3 * 32 + 2 * 5 = 106; an empty
        // list reserves EMPTY_HEIGHT for the hint.
        return count == 0 ? EMPTY_HEIGHT : count * 32 + (count - 1) * 5;
    }

    private int backY() {
        // The button sits 10 pixels below the list, the same offset contentHeight counts.
        return ui.view().panelY() + 46 + 10 + listHeight() + 10;
    }
}
