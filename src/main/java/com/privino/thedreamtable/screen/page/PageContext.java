package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Painter;
import com.privino.thedreamtable.screen.ui.Theme;
import com.privino.thedreamtable.screen.ui.Viewport;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Everything a page needs, handed to it in one place.
 *
 * <p>Pages describe a screen; they should not each have to fish the handler, the
 * viewport and the painter out of the screen themselves.
 *
 * <p>A page never reaches for the actual client screen either. Whatever it needs
 * to <em>do</em> comes through {@link ScreenActions}.
 */
public final class PageContext {

    /**
     * All four are held as given and never replaced, so one context serves a page for its whole
     * life.
     */
    private final DreamTableScreenHandler handler;
    private final Viewport view;
    private final Painter painter;
    private final ScreenActions actions;

    public PageContext(DreamTableScreenHandler handler, Viewport view, Painter painter, ScreenActions actions) {
        this.handler = handler;
        this.view = view;
        this.painter = painter;
        this.actions = actions;
    }

    public DreamTableScreenHandler handler() { return handler; }
    public Viewport view() { return view; }
    public Painter painter() { return painter; }
    public ScreenActions actions() { return actions; }

    /**
     * Read from the handler on every call, so it follows whatever the handler holds at the moment.
     */
    public String farm() { return handler.getSelectedFarm(); }

    /**
     * Null when the selected farm has no template, including when nothing is selected.
     */
    public FarmTemplate template() { return FarmTemplates.get(farm()); }

    public int materialCount() {
        FarmTemplate template = template();
        // Zero for an unknown farm, so loops bounded by this draw no material slots.
        return template == null ? 0 : template.materials().size();
    }

    // -- Drawing shortcuts, so callers say what they mean ----------------------

    /** Draws a card whose hit-box fills the content width. */
    public void card(class_332 context, class_1799 icon, class_2561 label, int y, int mouseX, int mouseY,
                     boolean selected, boolean enabled) {
        painter.card(context, icon, label, view.cardX(), y,
            cardHit(mouseX, mouseY, y), selected, enabled);
    }

    /** Draws a two-line card: a label over a detail line. */
    public void card(class_332 context, class_1799 icon, class_2561 label, class_2561 detail, int y,
                     int mouseX, int mouseY, boolean selected, boolean enabled) {
        painter.card(context, icon, label, detail, view.cardX(), y,
            cardHit(mouseX, mouseY, y), selected, enabled);
    }

    public void button(class_332 context, class_2561 label, int y, int mouseX, int mouseY,
                       boolean enabled, boolean primary) {
        painter.button(context, label, view.cardX(), y,
            buttonHit(mouseX, mouseY, y), enabled, primary);
    }

    /**
     * The card hit-box is 168 wide and 32 tall, starting at the card's top edge y.
     */
    public boolean cardHit(double mouseX, double mouseY, int y) {
        return view.hit(mouseX, mouseY, view.cardX(), y,
            Theme.CARD_WIDTH, Theme.CARD_HEIGHT);
    }

    /**
     * Buttons share the card width but are 28 tall, so a button at the same y ends 4 pixels
     * sooner.
     */
    public boolean buttonHit(double mouseX, double mouseY, int y) {
        return view.hit(mouseX, mouseY, view.cardX(), y,
            Theme.CARD_WIDTH, Theme.BUTTON_HEIGHT);
    }

    // -- Navigation ------------------------------------------------------------

    /** Sets where the panel is going, then sends the button that takes it there. */
    public void go(String farm, int page, int buttonId) {
        // The preview goes first, so the handler already holds the new farm and page when the
        // press is sent.
        handler.preview(farm, page);
        actions.press(buttonId);
    }

    public void go(int page, int buttonId) {
        // Keeps the selected farm, for moves between pages of the same farm.
        go(farm(), page, buttonId);
    }

    /** A message in the hotbar. */
    public void message(String key) {
        // The key is treated as a translation key, the same as the panel's other gui keys.
        actions.message(class_2561.method_43471(key));
    }
}
