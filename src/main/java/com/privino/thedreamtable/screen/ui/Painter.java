/*
 * Draws the table screens' widgets as stacks of flat rectangle fills on a class_332 context, using
 * the text renderer given at construction to measure and draw every label. Panels, cards, buttons
 * and fields are built from nested one-pixel rings, and frame and disabledFrame supply the shared
 * recipe of rings, fill, shade and highlight. Labels pass through trim, so they are cut to a pixel
 * width with an ellipsis rather than wrapped. Sizes and most colours come from Theme; the rest are
 * literal ARGB values.
 */
package com.privino.thedreamtable.screen.ui;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Immediate-mode drawing for the table's screens.
 */
public final class Painter {
    private final class_327 text;

    public Painter(class_327 text) {
        this.text = text;
    }

    public class_327 text() {
        return text;
    }

    public void panel(class_332 context, int x, int y, int height, class_2561 title, class_2561 subtitle) {
        int w = Theme.PANEL_WIDTH;
        // Drop shadow.
        context.method_25294(x + 3, y + 4, x + w + 3, y + height + 4, 0x30000000);

        // Header: a dark rounded edge around the header fill, then its bevel lines.
        int bottom = Theme.HEADER - 1;
        // The outer rim starts one pixel above and left of the panel and reaches one pixel past
        // the right side, down to y + HEADER, so the header fill drawn next leaves a one-pixel
        // border; fillTop cuts its top corners.
        fillTop(context, x - 1, y - 1, x + w + 1, y - 1 + (Theme.HEADER + 1), -16111026);
        fillTop(context, x, y, x + w, y + bottom, Theme.HEADER_COLOR);
        context.method_25294(x + 2, y, x + w - 2, y + 1, -8393731);
        context.method_25294(x + 1, y + 1, x + w - 1, y + 2, -12605728);
        context.method_25294(x, y + 2, x + 1, y + bottom - 3, -11552528);
        context.method_25294(x + 1, y + 2, x + 2, y + bottom - 3, -12939568);
        context.method_25294(x + w - 2, y + 2, x + w - 1, y + bottom - 3, -14589792);
        context.method_25294(x + w - 1, y + 2, x + w, y + bottom, -14856315);
        context.method_25294(x + 2, y + bottom - 4, x + w - 2, y + bottom - 3, -12810040);
        context.method_25294(x, y + bottom - 3, x + w, y + bottom, -14987642);
        context.method_25294(x, y - 1 + Theme.HEADER, x + w, y + Theme.HEADER, -16111026);

        // Body: light fill with shaded edges.
        context.method_25294(x, y + Theme.HEADER, x + w, y + height, Theme.PANEL);
        context.method_25294(x, y + Theme.HEADER, x + 1, y + height, -1296);
        context.method_25294(x + w - 2, y + Theme.HEADER, x + w - 1, y + height, -1647415);
        context.method_25294(x + w - 1, y + Theme.HEADER, x + w, y + height, -3621981);
        context.method_25294(x, y + height - 2, x + w, y + height - 1, -3555928);
        context.method_25294(x, y + height - 1, x + w, y + height, -7042953);

        // Inner outline of the body.
        context.method_49601(x + 3, y + Theme.HEADER + 3, w - 6, height - Theme.HEADER - 7, -1845050);

        int markX = x + Theme.PAD + 2;
        int markY = y + 14;
        mark(context, markX, markY);

        // With PAD 10 the mark sits at x + 12 and the text starts at x + 34; the limit is w − 46 =
        // 150 pixels for the 196-wide panel.
        int textLimit = w - (markX - x + 34);
        context.method_51433(text, trim(title, textLimit), markX + 22, y + 10, Theme.TITLE, false);
        context.method_51433(text, trim(subtitle, textLimit), markX + 22, y + 24, Theme.SUBTITLE, false);
    }

    /** A selectable icon row: icon box and a name. */
    public void card(class_332 context, class_1799 icon, class_2561 label,
                     int x, int y, boolean hovered, boolean selected, boolean enabled) {
        // Hover lights only an enabled, unselected card; the selected branch ignores it.
        boolean lit = enabled && hovered;
        int w = Theme.CARD_WIDTH;
        if (!enabled) disabledFrame(context, x, y, w, Theme.CARD_HEIGHT);
        else if (selected) {
            ring(context, x, y, w, Theme.CARD_HEIGHT, -15240519);
            ring(context, x + 1, y + 1, w - 2, Theme.CARD_HEIGHT - 2, Theme.CYAN);
            ring(context, x + 2, y + 2, w - 4, Theme.CARD_HEIGHT - 4, -13985056);
            // The selected fill one pixel further in covers this white fill, leaving a one-pixel
            // white inner edge.
            context.method_25294(x + 3, y + 3, x + w - 3, y + Theme.CARD_HEIGHT - 3, 0xFFFFFFFF);
            context.method_25294(x + 4, y + 4, x + w - 4, y + Theme.CARD_HEIGHT - 4, Theme.CARD_FILL_SELECTED);
        } else {
            frame(context, x, y, w, Theme.CARD_HEIGHT, Theme.NAVY,
                    lit ? Theme.BLUE_HOVER : Theme.BLUE, Theme.NAVY,
                    lit ? Theme.CARD_FILL_HOVER : Theme.CARD_FILL, Theme.CARD_SHADE, Theme.TITLE);
        }

        iconBox(context, x + 7, y + 6);
        // The 16-pixel item sits 2 pixels inside the 20-pixel icon box on each side; the name
        // starts at x + 34, limited to w − 46 = 122 pixels.
        context.method_51427(icon, x + 9, y + 8);
        context.method_51433(text, trim(label, w - 46), x + 34, y + 12, enabled ? Theme.NAME : Theme.MUTED, false);
    }

    /** A card with a second, muted detail line. */
    public void card(class_332 context, class_1799 icon, class_2561 label, class_2561 detail,
                     int x, int y, boolean hovered, boolean selected, boolean enabled) {
        // The base card is drawn with an empty label (method_43473), then two lines at y + 7 and y
        // + 19 replace its single line at y + 12; SEARCH_SPACE + 96 is 122, the same limit the
        // base card uses.
        card(context, icon, class_2561.method_43473(), x, y, hovered, selected, enabled);
        context.method_51433(text, trim(label, Theme.SEARCH_SPACE + 96), x + 34, y + 7,
                enabled ? Theme.NAME : Theme.MUTED, false);
        context.method_51433(text, trim(detail, Theme.SEARCH_SPACE + 96), x + 34, y + 19, Theme.HINT, false);
    }

    /** A button with a centred label: nested rings and a shaded fill. */
    public void button(class_332 context, class_2561 label, int x, int y, boolean hovered, boolean enabled,
                       boolean primary) {
        boolean lit = enabled && hovered;
        int w = Theme.CARD_WIDTH;
        int labelColor;
        if (!enabled) {
            disabledFrame(context, x, y, w, Theme.BUTTON_HEIGHT);
            labelColor = Theme.MUTED;
        } else if (primary) {
            frame(context, x, y, w, Theme.BUTTON_HEIGHT, Theme.NAVY,
                    lit ? -10766096 : -12605728, Theme.NAVY, lit ? -12877122 : -13931097,
                    -14721384, -10245920);
            labelColor = 0xFFFFFFFF;
        } else {
            frame(context, x, y, w, Theme.BUTTON_HEIGHT, Theme.NAVY,
                    lit ? Theme.BLUE_HOVER : Theme.BLUE, Theme.NAVY,
                    lit ? Theme.CARD_FILL_HOVER : Theme.CARD_FILL, Theme.CARD_SHADE, Theme.TITLE);
            labelColor = Theme.NAME;
        }
        // Centring uses the trimmed string's width: a 60-pixel label lands at x + (168 − 60) / 2 =
        // x + 54.
        String shown = trim(label, w - 16);
        context.method_51433(text, shown, x + (w - text.method_1727(shown)) / 2, y + 10, labelColor, false);
    }

    /** A text field frame: two rings around a plain fill. */
    public void field(class_332 context, int x, int y, int width, int height, boolean focused) {
        ring(context, x, y, width, height, Theme.NAVY);
        ring(context, x + 1, y + 1, width - 2, height - 2, focused ? Theme.CYAN : Theme.BLUE);
        context.method_25294(x + 2, y + 2, x + width - 2, y + height - 2, Theme.CARD_FILL);
    }

    public void progress(class_332 context, int x, int y, int width, int done, int total) {
        context.method_25294(x, y, x + width, y + 6, -15319450);
        if (total > 0) {
            // Clamped so a negative count draws no fill.
            int filled = Math.max(0, width * done / total);
            context.method_25294(x, y, x + filled, y + 6, -12679484);
        }
    }

    /** A track filled up to the knob, and a knob with a navy edge. */
    public void slider(class_332 context, int x, int y, int width, float fraction, boolean active) {
        int travel = width - 6;
        // The knob is 6 pixels wide, so only width − 6 is travel: width 100 at fraction 0.5 gives
        // 94 × 0.5 = 47, placing the knob at x + 47. The fraction is clamped to 0..1 first, and
        // the track fill stops at the knob's centre column.
        int fill = x + Math.round(travel * Math.max(0f, Math.min(1f, fraction)));
        context.method_25294(x, y + 4, x + width, y + 8, -15319450);
        context.method_25294(x, y + 4, fill + 3, y + 8, active ? Theme.CYAN : -12679484);

        // The knob is an 8 × 14 edge around a 6 × 12 face and a 4 × 10 inner fill; the face and
        // inner colours change when active.
        context.method_25294(fill - 1, y - 1, fill + 7, y + 13, Theme.NAVY);
        context.method_25294(fill, y, fill + 6, y + 12, active ? 0xFFFFFFFF : Theme.CARD_FILL);
        context.method_25294(fill + 1, y + 1, fill + 5, y + 11, active ? Theme.CARD_FILL_SELECTED : 0xFFFFFFFF);
    }

    /** A slot frame around a 16-pixel item drawn at (x, y). */
    public void slotFrame(class_332 context, int x, int y) {
        // A 20 × 20 outer square and an 18 × 18 inner one, leaving a one-pixel margin around the
        // 16-pixel item.
        context.method_25294(x - 2, y - 2, x + 18, y + 18, -9464390);
        context.method_25294(x - 1, y - 1, x + 17, y + 17, -790812);
    }

    /** A one-pixel ring: four fills, so the perimeter is never double-painted. */
    public void ring(class_332 context, int x, int y, int w, int h, int color) {
        // The top and bottom run from x + 1 to x + w − 1 and the sides from y + 1 to y + h − 1, so
        // the four corner pixels stay unpainted and nested rings look rounded.
        context.method_25294(x + 1, y, x + w - 1, y + 1, color);
        context.method_25294(x + 1, y + h - 1, x + w - 1, y + h, color);
        context.method_25294(x, y + 1, x + 1, y + h - 1, color);
        context.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Ellipsize to the given pixel width instead of ever wrapping. */
    public String trim(class_2561 label, int width) {
        String raw = label.getString();
        // Text that already fits comes back unchanged; otherwise the cut leaves room for the
        // ellipsis, with that room clamped to 0 when the width is smaller than the ellipsis.
        if (text.method_1727(raw) <= width) return raw;
        String ellipsis = "...";
        return text.method_27523(raw, Math.max(0, width - text.method_1727(ellipsis))) + ellipsis;
    }

    private void disabledFrame(class_332 context, int x, int y, int w, int h) {
        frame(context, x, y, w, h, -8616044, -5655618, -8616044, -1778225, -2896965, -1054243);
    }

    /** Card ring, a sunken fill with its south and east rims shaded, and a top highlight. */
    private void frame(class_332 context, int x, int y, int w, int h, int outer, int middle,
                       int inner, int fill, int shade, int highlight) {
        ring(context, x, y, w, h, outer);
        ring(context, x + 1, y + 1, w - 2, h - 2, middle);
        ring(context, x + 2, y + 2, w - 4, h - 4, inner);
        // The shade covers the fill's bottom row and right column; the highlight row is drawn last
        // but stops at x + w − 4, so it leaves the right shade column intact.
        context.method_25294(x + 3, y + 3, x + w - 3, y + h - 3, fill);
        context.method_25294(x + 3, y + h - 4, x + w - 3, y + h - 3, shade);
        context.method_25294(x + w - 4, y + 3, x + w - 3, y + h - 3, shade);
        context.method_25294(x + 3, y + 3, x + w - 4, y + 4, highlight);
    }

    /** A 20px icon box: a dark square, then a light inner fill. */
    private void iconBox(class_332 context, int x, int y) {
        context.method_25294(x, y, x + 20, y + 20, -9464390);
        context.method_25294(x + 1, y + 1, x + 19, y + 19, -790812);
    }

    /** Trapezoid a header rim toward its top corners. */
    private void fillTop(class_332 context, int x1, int y1, int x2, int y2, int color) {
        // The first row is inset 2 pixels and the second 1 pixel at each end, cutting the top
        // corners; the rest fills down to y2.
        context.method_25294(x1 + 2, y1, x2 - 2, y1 + 1, color);
        context.method_25294(x1 + 1, y1 + 1, x2 - 1, y1 + 2, color);
        context.method_25294(x1, y1 + 2, x2, y2, color);
    }

    /** The logo mark: a shadowed square crossed by two bars each way. */
    private void mark(class_332 context, int x, int y) {
        // With BUTTON_HEIGHT 28 the mark is an 18-pixel square with a shadow 1 pixel down and
        // right, a face inset 2 pixels, and bars at offsets 6 and 11 each way.
        context.method_25294(x + 1, y + 1, x + Theme.BUTTON_HEIGHT - 9, y + Theme.BUTTON_HEIGHT - 9, -14723959);
        context.method_25294(x, y, x + Theme.BUTTON_HEIGHT - 10, y + Theme.BUTTON_HEIGHT - 10, -721921);
        context.method_25294(x + 2, y + 2, x + Theme.BUTTON_HEIGHT - 12, y + Theme.BUTTON_HEIGHT - 12, -14394216);
        context.method_25294(x + 6, y + 2, x + 7, y + Theme.BUTTON_HEIGHT - 12, -11627820);
        context.method_25294(x + 11, y + 2, x + 12, y + Theme.BUTTON_HEIGHT - 12, -11627820);
        context.method_25294(x + 2, y + 6, x + Theme.BUTTON_HEIGHT - 12, y + 7, -11627820);
        context.method_25294(x + 2, y + 11, x + Theme.BUTTON_HEIGHT - 12, y + 12, -11627820);
    }
}
