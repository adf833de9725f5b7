package com.privino.thedreamtable.screen.page;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * One page of the panel: something to look at, and something to do.
 *
 * <p>A page draws its own content region and reacts to it.
 */
public interface TablePage {

    /** Draws the page's content. */
    void draw(class_332 context, int mouseX, int mouseY);

    /** @return whether the click was taken */
    boolean click(double mouseX, double mouseY);

    /** @return whether the drag was taken */
    default boolean drag(double mouseX, double mouseY) {
        // Returning false leaves the drag untaken; SpeedPage overrides this and release for its
        // slider.
        return false;
    }

    /** @return whether the release was taken */
    default boolean release(double mouseX, double mouseY) {
        return false;
    }

    /** How tall the page's content is, in pixels. */
    int contentHeight();

    /** What this page is called in the panel. */
    class_2561 subtitle();
}
