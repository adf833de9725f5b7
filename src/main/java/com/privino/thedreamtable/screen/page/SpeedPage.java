package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Pace: three fixed steps, a custom card, and a slider in percent.
 *
 * <p>This page thinks in {@link BuildPace}, and speaks to the screen in percentages.
 */
public final class SpeedPage implements TablePage {

    /**
     * Array order is card order and button order: a click on card i sends 150 + i.
     */
    private static final Level[] LEVELS = {
        new Level(BuildPace.SLOW, class_1802.field_8557, "gui.the_dream_table.pace_slow"),
        new Level(BuildPace.NORMAL, class_1802.field_8619, "gui.the_dream_table.pace_normal"),
        new Level(BuildPace.FAST, class_1802.field_8793, "gui.the_dream_table.pace_fast")
    };

    /** Inset from the card edge, so the slider reads as a slider rather than a frame. */
    private static final int SLIDER_INSET = 6;
    private static final int SLIDER_HEIGHT = 12;

    private final PageContext ui;

    /** The percentage while it is being dragged, which is not yet a setting. */
    private int dragging = -1;

    public SpeedPage(PageContext ui) {
        this.ui = ui;
    }

    private record Level(int pace, class_1792 icon, String label) {}

    /**
     * What a pace is called, when it is one of the steps.
     *
     * <p>Any other pace is named custom rather than rounded to its nearest step.
     */
    static class_2561 chosen(DreamTableScreenHandler handler) {
        for (Level level : LEVELS) {
            // Only an exact match names a step; any other pace falls through to custom.
            if (level.pace() == handler.getPace()) return class_2561.method_43471(level.label());
        }
        return class_2561.method_43471("gui.the_dream_table.pace_custom");
    }

    /**
     * The share of the build one card <em>would</em> give, and, when the build size is
     * known, the time left at that pace.
     */
    static class_2561 detail(DreamTableScreenHandler handler, int pace) {
        class_2561 share = class_2561.method_43469("gui.the_dream_table.pace_share", BuildPace.percent(pace));
        // With no known build size the share is shown alone, without a time left.
        if (handler.getTotal() <= 0) return share;

        int seconds = BuildPace.secondsLeftAt(
            handler.blocksPerSecondAt(pace), handler.getTotal(), handler.getBuildIndex());
        return class_2561.method_43469("gui.the_dream_table.with_eta", share, TimeText.of(seconds));
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        DreamTableScreenHandler handler = ui.handler();
        // While dragging, the cards and slider show the dragged value before anything is sent.
        int pace = shownPace();

        for (int index = 0; index < LEVELS.length; index++) {
            Level level = LEVELS[index];
            ui.card(context, new class_1799(level.icon()), class_2561.method_43471(level.label()),
                detail(handler, level.pace()), ui.view().cardY(index), mouseX, mouseY, pace == level.pace(), true);
        }

        ui.card(context, new class_1799(class_1802.field_8857), class_2561.method_43471("gui.the_dream_table.pace_custom"),
            detail(handler, pace), customY(), mouseX, mouseY, !BuildPace.isLevel(pace), true);

        // Maps 1 percent to 0 and 100 percent to 1, so 51 percent sits at about 0.505.
        float fraction = (BuildPace.percent(pace) - 1) / 99f;
        ui.painter().slider(context, sliderX(), sliderY(), sliderWidth(), fraction,
            dragging >= 0 || !BuildPace.isLevel(pace));

        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(), mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        for (int index = 0; index < LEVELS.length; index++) {
            if (!ui.cardHit(mouseX, mouseY, ui.view().cardY(index))) continue;
            // Stage the chosen pace, then send the button that commits it.
            ui.handler().previewPace(LEVELS[index].pace());
            ui.actions().press(DreamTableScreenHandler.BUTTON_PACE + index);
            return true;
        }

        // The slider hit area reaches 4 pixels past each end and 3 above and below; it is checked
        // before the custom card.
        if (ui.view().hit(mouseX, mouseY, sliderX() - 4, sliderY() - 3,
            sliderWidth() + 8, SLIDER_HEIGHT + 6)) {
            // A press on the slider starts a drag and sends nothing until release.
            dragging = percentAt(mouseX);
            return true;
        }

        if (ui.cardHit(mouseX, mouseY, customY())) {
            choose(BuildPace.percent(ui.handler().getPace())); // commit the current pace as a custom percent
            return true;
        }

        if (ui.buttonHit(mouseX, mouseY, backY())) {
            ui.go(DreamTableScreenHandler.PAGE_OPTIONS, DreamTableScreenHandler.BUTTON_SPEED_BACK);
            return true;
        }
        return false;
    }

    @Override
    public boolean drag(double mouseX, double mouseY) {
        if (dragging < 0) return false;
        dragging = percentAt(mouseX);
        return true;
    }

    @Override
    public boolean release(double mouseX, double mouseY) {
        if (dragging < 0) return false;
        // Read before dragging is cleared, so the value sent is where the mouse let go.
        int percent = percentAt(mouseX);
        dragging = -1;
        choose(percent);
        return true;
    }

    private void choose(int percent) {
        ui.handler().previewPace(BuildPace.ofPercent(percent));
        // The button id carries the percentage: 51 percent sends 3051.
        ui.actions().press(DreamTableScreenHandler.BUTTON_PACE_CUSTOM + percent);
    }

    private int shownPace() {
        return dragging >= 0 ? BuildPace.ofPercent(dragging) : ui.handler().getPace();
    }

    /** Maps a mouse position on the slider to a percentage from 1 to 100. */
    private int percentAt(double mouseX) {
        // Width 156 less the inset leaves a 150 pixel track starting 3 pixels in; sliderX + 78
        // gives 0.5, which rounds to 51 percent.
        double fraction = (mouseX - sliderX() - SLIDER_INSET / 2.0) / (sliderWidth() - SLIDER_INSET);
        int span = 99;
        // Positions off either end clamp, so the result stays between 1 and 100.
        return 1 + (int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * span);
    }

    @Override
    public int contentHeight() {
        int cards = LEVELS.length + 1;
        // Four cards give 10 + 128 + 15 + 8 + 12 + 10 + 28 + 4 = 215.
        return 10
            + cards * 32 + (cards - 1) * 5 + 8 + SLIDER_HEIGHT
            + 10 + 28 + 4;
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.speed");
    }

    private int customY() {
        return ui.view().cardY(LEVELS.length);
    }

    private int sliderX() {
        return ui.view().cardX() + SLIDER_INSET;
    }

    private int sliderWidth() {
        return Theme.CARD_WIDTH - SLIDER_INSET * 2;
    }

    private int sliderY() {
        // The slider sits 8 pixels below the custom card's bottom edge.
        return customY() + 32 + 8;
    }

    private int backY() {
        return sliderY() + SLIDER_HEIGHT + 10;
    }
}
