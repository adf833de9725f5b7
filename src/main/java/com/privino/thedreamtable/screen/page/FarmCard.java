package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/** Farm-choice cards shared by the list pages. */
final class FarmCard {
    private FarmCard() {}

    /**
     * A negative step count means the farm's size is unknown, so the card is drawn without
     * the size and time detail.
     */
    static void draw(PageContext ui, class_332 context, FarmOptions.FarmOption option, int y,
                     int mouseX, int mouseY, boolean selected, boolean enabled) {
        // The step count is looked up by farm id, so one card draws the same for any page that
        // lists that farm.
        int steps = FarmTemplates.stepCount(option.id());
        if (steps < 0) {
            ui.card(context, option.icon().method_7854(), option.title(), y, mouseX, mouseY, selected, enabled);
        } else {
            ui.card(context, option.icon().method_7854(), option.title(), detail(ui.handler(), steps),
                    y, mouseX, mouseY, selected, enabled);
        }
    }

    private static class_2561 detail(DreamTableScreenHandler handler, int steps) {
        // The time is worked out at the handler's current pace, so the shown ETA changes with the
        // speed setting.
        int seconds = BuildPace.secondsLeftAt(
                handler.blocksPerSecondAt(handler.getPace()), steps, 0);
        // Size and time are nested into one detail line.
        return class_2561.method_43469("gui.the_dream_table.with_eta",
                class_2561.method_43469("gui.the_dream_table.farm_size", steps),
                TimeText.of(seconds));
    }
}
