/*
 * Shows three option cards at fixed rows, with a Back button beneath them. The speed card opens
 * the speed page. The loaded-farms card invalidates LoadedFarmsView and then opens the loaded
 * list. The other-farms card flips a client display setting in place without changing page.
 * Because the card count is fixed, the content height is a constant.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.client.ClientSettings;
import com.privino.thedreamtable.client.LoadedFarmsView;
import com.privino.thedreamtable.client.OtherFarms;
import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Every option as a card, drawn with {@link PageContext#card}: each card names the option and
 * shows what it is set to.
 */
public final class OptionsPage implements TablePage {
    private static final int SPEED = 0;
    private static final int LOADED = 1;
    /**
     * Row indices passed to cardY; backY is placed after OTHERS, the last row.
     */
    private static final int OTHERS = 2;

    private static final int CARDS = 3;

    private final PageContext ui;

    public OptionsPage(PageContext ui) {this.ui = ui;}

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        DreamTableScreenHandler handler = ui.handler();

        // The detail combines the chosen speed with the pace's share as a percent.
        class_2561 speed = class_2561.method_43469("gui.the_dream_table.with_eta",
                SpeedPage.chosen(handler),
                class_2561.method_43469("gui.the_dream_table.pace_share", BuildPace.percent(handler.getPace())));
        ui.card(context, new class_1799(class_1802.field_8557), class_2561.method_43471("gui.the_dream_table.speed"),
                speed, ui.view().cardY(SPEED), mouseX, mouseY, false, true);

        // A limit of zero or below shows the feature as off. The card is highlighted whenever at
        // least one farm is loaded.
        class_2561 loaded = handler.getLoadedLimit() <= 0
                ? class_2561.method_43471("gui.the_dream_table.loaded_off_short")
                : class_2561.method_43469("gui.the_dream_table.loaded_count",
                handler.getLoadedFarms(), handler.getLoadedLimit());
        ui.card(context, new class_1799(class_1802.field_23256),
                class_2561.method_43471("gui.the_dream_table.loaded"), loaded,
                ui.view().cardY(LOADED), mouseX, mouseY, handler.getLoadedFarms() > 0, true);

        // A display choice: highlighted while on, and always clickable.
        boolean shown = ClientSettings.showOtherFarms();
        class_2561 others = class_2561.method_43471(shown
                ? "gui.the_dream_table.show_others_on" : "gui.the_dream_table.show_others_off");
        ui.card(context, new class_1799(class_1802.field_27070), others,
                ui.view().cardY(OTHERS), mouseX, mouseY, shown, true);

        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(),
                mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        if (ui.cardHit(mouseX, mouseY, ui.view().cardY(SPEED))) {
            ui.go(DreamTableScreenHandler.PAGE_SPEED, DreamTableScreenHandler.BUTTON_SPEED_OPEN);
            return true;
        }
        if (ui.cardHit(mouseX, mouseY, ui.view().cardY(LOADED))) {
            // LoadedFarmsPage calls ensure on every draw, so invalidating here comes before the
            // list page's first draw.
            LoadedFarmsView.invalidate();
            ui.go(DreamTableScreenHandler.PAGE_LOADED, DreamTableScreenHandler.BUTTON_LOADED_FARMS);
            return true;
        }
        if (ui.cardHit(mouseX, mouseY, ui.view().cardY(OTHERS))) {
            // The new value is the inverse of the current setting, and the page stays open.
            OtherFarms.setShown(!ClientSettings.showOtherFarms());
            ui.actions().click();
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, backY())) {
            ui.go(DreamTableScreenHandler.PAGE_SELECT, DreamTableScreenHandler.BUTTON_OPTIONS_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        // 3 cards follow the list formula: 10 + 3 × 32 + 2 × 5 + 6 + 28 + 4 = 154.
        return 154;
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.options");
    }

    private int backY() {
        // Back sits 6 below the bottom of the last 32-tall card.
        return ui.view().cardY(OTHERS) + 32 + 6;
    }
}
