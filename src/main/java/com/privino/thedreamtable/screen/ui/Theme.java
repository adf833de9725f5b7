/*
 * Holds the pixel sizes and ARGB colour constants that Painter and the pages share; the private
 * constructor keeps it a pure constant holder.
 */
package com.privino.thedreamtable.screen.ui;

/** Layout and palette for the table screens. */
public final class Theme {
    public static final int PANEL_WIDTH = 196, HEADER = 46, PAD = 10;
    /**
     * A button row's pitch is BUTTON_HEIGHT + BUTTON_GAP = 34 pixels, the step WorkPage uses
     * between rows.
     */
    public static final int CARD_HEIGHT = 32, CARD_GAP = 5, BUTTON_HEIGHT = 28, BUTTON_GAP = 6;
    /** Card column: PAD inside the border ring. */
    public static final int CARD_X = PAD, CARD_WIDTH = 168;
    public static final int TRACK_WIDTH = 8;
    public static final int SEARCH_SPACE = 26;

    public static final int HEADER_COLOR = -13931097;
    public static final int PANEL = -725793;
    /**
     * Fills that Painter's frame uses for normal and hovered cards, plus the selected fill;
     * CARD_SHADE colours the bottom and right rims.
     */
    public static final int CARD_FILL = -659484, CARD_FILL_HOVER = -263951, CARD_FILL_SELECTED = -1120294, CARD_SHADE = -2239552;
    /**
     * ACCENT and HEADER_COLOR hold the same value.
     */
    public static final int NAVY = -16373937, BLUE = -13865815, BLUE_HOVER = -12613946, CYAN = -13058309, ACCENT = -13931097;
    public static final int TITLE = -1, SUBTITLE = -3547666, NAME = -15457987, HINT = -10523010, MUTED = -7695200;

    /** Slider track and thumb colours. */
    public static final int TRACK_EDGE = -16506817, TRACK_FILL = -16042656;
    public static final int THUMB_EDGE = -16111022, THUMB_FILL = -13666108;
    public static final int THUMB_LIGHT = -10834192, THUMB_DARK = -14787942;

    private Theme() {}
}
