/*
 * Holds the fixed geometry of the clipboard and the hit tests that turn a cursor position in board
 * space into a paging button or a list row. The totals column runs from −1.65 to −0.09 and the
 * order column from 0.09 to 1.65, each COL_SPAN wide with a COL_GAP of 0.18 between them. Rows
 * computes the lower stack of labels, bars and buttons from the font's line height, and zoneAt
 * checks a point against those button rows. rowAt and pages share ROWS_PER_PAGE, ROW_TOP and
 * ROW_STEP with the list drawing.
 */
package com.privino.thedreamtable.client.clipboard;

import net.minecraft.class_327;

/**
 * Shared geometry and hit zones for the clipboard UI.
 *
 * <p>
 * All coordinates live in the board plane's local space.
 * </p>
 */
public final class ClipboardLayout {

    private ClipboardLayout() {
    }

    public enum Zone {
        NONE,
        TOTALS_PREV,
        TOTALS_NEXT,
        ORDER_PREV,
        ORDER_NEXT
    }

    public static final int ROWS_PER_PAGE = 6;
    public static final float COL_SPAN = 1.56F;
    public static final float COL_GAP = 0.18F;

    public static final float TOTALS_LEFT = -1.65F;
    public static final float TOTALS_RIGHT = -0.09000003F;
    public static final float ORDER_LEFT = 0.09F;
    public static final float ORDER_RIGHT = 1.65F;

    /**
     * LEFT to RIGHT spans both columns, 3.3 units, which is the width the progress bar fills.
     */
    public static final float LEFT = TOTALS_LEFT;
    public static final float RIGHT = ORDER_RIGHT;
    public static final float HALF_W = 1.8199999F;
    public static final float HALF_H = 1.28F;

    public static final float TEXT = 0.0125F;
    public static final float TITLE_TEXT = 0.0170F;
    public static final float PAGE_TEXT = 0.0150F;

    public static final float ROW_TOP = 0.70F;
    public static final float ROW_STEP = 0.195F;
    public static final float ICON = 0.160F;

    public static final float TITLE_Y = 1.02F;
    public static final float COLUMN_Y = 0.82F;
    public static final float BAR_H = 0.07F;

    public static final float BUTTON_H = 0.18F;
    public static final float BUTTON_W = 0.38F;

    public record Rows(
            float itemLabelY,
            float itemBarTop,
            float buildLabelY,
            float buildBarTop,
            float buttonY0,
            float buttonY1
    ) {
        public static Rows of(class_327 font) {
            float line = font.field_2000 * TEXT;
            float itemsTop = -0.27499998F;
            float itemLabelY = itemsTop - line - 0.12F;
            float itemBarTop = itemLabelY - line - 0.04F;
            float buildLabelY = itemBarTop - BAR_H - 0.05F;
            float buildBarTop = buildLabelY - line - 0.04F;
            float buttonY1 = buildBarTop - BAR_H - 0.055F;
            float buttonY0 = buttonY1 - BUTTON_H;
            return new Rows(itemLabelY, itemBarTop, buildLabelY, buildBarTop, buttonY0, buttonY1);
        }
    }

    /**
     * Returns NONE unless ly lies within the button row, with 0.03 of slack. It then tests the
     * four buttons in order and the first match wins. A column's buttons respond only when that
     * list has more than one page. Prev buttons take the column's left BUTTON_W and next buttons
     * its right BUTTON_W; for example, totals prev covers −1.68..−1.24.
     */
    public static Zone zoneAt(Rows rows, double lx, double ly, int totalsPages, int orderPages) {
        if (ly > rows.buttonY1() + 0.03 || ly < rows.buttonY0() - 0.03) {
            return Zone.NONE;
        }
        if (totalsPages > 1 && lx >= TOTALS_LEFT - 0.03 && lx <= TOTALS_LEFT + BUTTON_W + 0.03) {
            return Zone.TOTALS_PREV;
        }
        if (totalsPages > 1 && lx >= TOTALS_RIGHT - BUTTON_W - 0.03 && lx <= TOTALS_RIGHT + 0.03) {
            return Zone.TOTALS_NEXT;
        }
        if (orderPages > 1 && lx >= ORDER_LEFT - 0.03 && lx <= ORDER_LEFT + BUTTON_W + 0.03) {
            return Zone.ORDER_PREV;
        }
        if (orderPages > 1 && lx >= ORDER_RIGHT - BUTTON_W - 0.03 && lx <= ORDER_RIGHT + 0.03) {
            return Zone.ORDER_NEXT;
        }
        return Zone.NONE;
    }

    /**
     * Row index under the cursor, or -1.
     */
    public static int rowAt(class_327 font, double lx, double ly, int rows, float left, float right) {
        if (rows <= 0 || lx < left - 0.02 || lx > right + 0.02) {
            return -1;
        }
        // Each row's hit band is the taller of a text line and the icon, plus 0.04.
        float band = Math.max(font.field_2000 * TEXT, ICON) + 0.04F;
        for (int i = 0; i < rows; i++) {
            // Example, with a line of 0.1125: the band is 0.2, so row 0 covers 0.53..0.73 and row
            // 1 covers 0.335..0.535. In the 0.005 overlap the lower index wins, because the loop
            // tests rows in ascending order.
            float top = ROW_TOP - i * ROW_STEP + 0.03F;
            if (ly <= top && ly >= top - band) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ceiling division with a floor of one page: 0 gives 1, 6 gives 1 and 7 gives 2.
     */
    public static int pages(int total) {
        return Math.max(1, (total + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
    }
}
