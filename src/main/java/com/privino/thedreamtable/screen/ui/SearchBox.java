package com.privino.thedreamtable.screen.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_7923;

/**
 * Search-as-you-type for a pick list: one text field, toggled per
 * page, filtering by display name OR registry path (so typing {@code oak}
 * finds Oak Sapling). Matching indices map back to real option positions.
 */
public final class SearchBox {
    /** Height of the drawn field frame. */
    private static final int HEIGHT = 18;
    /** Gap between the frame and the text on each side. */
    private static final int INSET = 6;

    private final class_342 field;
    /**
     * -1 means never synced, so the first sync keeps the initial query.
     */
    private int page = -1;

    public SearchBox(class_327 text, String initial, Runnable onChange) {
        // The field covers the frame's width less both insets: 168 - 12 = 156.
        field = new class_342(text, 0, 0, Theme.CARD_WIDTH - 2 * INSET, 12, class_2561.method_43471("gui.the_dream_table.search"));
        field.method_1858(false);
        field.method_1880(48);
        field.method_1852(initial);
        // The new value is ignored; listeners read text() instead.
        field.method_1863(value -> onChange.run());
    }

    public class_342 widget() {
        return field;
    }

    public String text() {
        return field.method_1882();
    }

    public boolean visible() {
        return field.method_1885();
    }

    public boolean focused() {
        // A hidden field never counts as focused.
        return field.method_1885() && field.method_25370();
    }

    /**
     * Show or hide the box when the page changes, clearing the query whenever the
     * search page is reached again after the first sync. Returns whether the box
     * was just shown.
     */
    public boolean sync(int currentPage, int searchPage) {
        // Repeat calls on the same page change nothing, so the query survives redraws.
        if (currentPage == page) return false;
        boolean shown = currentPage == searchPage;
        if (page >= 0 && shown) field.method_1852("");
        page = currentPage;
        field.method_1862(shown);
        return shown;
    }

    /** Indices of the options matching the current query, in list order. */
    public List<Integer> filter(List<class_1792> options) {
        // Locale.ROOT keeps case mapping the same under every system locale.
        String query = text().trim().toLowerCase(Locale.ROOT);
        List<Integer> shown = new ArrayList<>();
        for (int index = 0; index < options.size(); index++) {
            class_1792 option = options.get(index);
            // An empty query keeps every option.
            if (query.isEmpty()
                    || option.method_7848().getString().toLowerCase(Locale.ROOT).contains(query)
                    || class_7923.field_41178.method_10221(option).method_12832().contains(query.replace(' ', '_'))) {
                shown.add(index);
            }
        }
        return shown;
    }

    /**
     * The frame and its clipped text, with a blinking 1px caret.
     */
    public void draw(class_332 context, Painter painter, int x, int y) {
        if (!visible()) return;
        class_327 text = painter.text();
        painter.field(context, x, y, Theme.CARD_WIDTH, HEIGHT, field.method_25370());

        // Draw the text ourselves, clipped to the inset face and scrolled so the
        // cursor stays in view.
        field.method_46421(x + INSET);
        field.method_46419(y + 5);
        int left = x + INSET;
        int top = y + 5;
        int room = Theme.CARD_WIDTH - 2 * INSET;
        String value = field.method_1882();
        // Placeholder for an empty query; the caret still draws over it.
        if (value.isEmpty()) {
            context.method_51433(text, painter.trim(class_2561.method_43471("gui.the_dream_table.search"), room),
                    left, top, Theme.MUTED, false);
        }
        // Clamped so substring never goes past the value's ends.
        int cursor = Math.max(0, Math.min(value.length(), field.method_1881()));
        String before = value.substring(0, cursor);
        int start = 0;
        if (text.method_1727(before) > room) {
            // When the text before the cursor overflows, start at the tail that fits, keeping the
            // cursor at the right edge.
            start = cursor - text.method_27524(before, room, true).length();
        }
        String shown = text.method_27523(value.substring(start), room);
        context.method_51433(text, shown, left, top, Theme.NAME, false);
        // On for 300 ms, off for 300 ms.
        boolean blink = class_156.method_658() / 300L % 2L == 0L;
        if (field.method_25370() && blink) {
            int caret = left + text.method_1727(value.substring(start, cursor));
            // The caret is 1px wide and 10px tall, starting a pixel above the text.
            context.method_25294(caret, top - 1, caret + 1, top + 9, Theme.NAME);
        }
    }
}
