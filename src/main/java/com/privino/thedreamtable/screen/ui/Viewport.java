package com.privino.thedreamtable.screen.ui;

import net.minecraft.class_332;

/**
 * Scrollable viewport for the tall palette panel. The panel grows to fill the screen;
 * whatever doesn't fit is reachable by dragging the scrollbar (or the mouse wheel).
 * <p>
 * It owns three concerns so the palettes stay clean:
 * <ul>
 *   <li><b>Layout</b> — {@link #layout} sizes the panel to the screen and centres it; callers
 *       lay content out at {@link #panelY()}, which already has the scroll offset applied.</li>
 *   <li><b>Clipping</b> — content outside the frame (minus room for the scrollbar) is scissored
 *       off.</li>
 *   <li><b>Input mapping</b> — {@link #hit} tests a click against the *visible* part of a
 *       control.</li>
 * </ul>
 */
public final class Viewport {

    public static final int DESIGN_VIEW = 194;

    private int scroll;
    private int scrolledPage = -1;

    private boolean dragging;
    private int dragGrab;                 // mouse offset within the thumb at drag start
    private int originX, originY;
    private int screenHeight;
    private int searchSpace;
    private int contentHeight;
    private boolean clipped;

    /**
     * Recompute geometry for the screen, search bar and the palette's own content extent.
     * Pages differ in length, so each reopens at its top.
     */
    public void layout(int screenWidth, int screenHeight, int page, int searchSpace, int contentHeight) {
        // Switching pages starts at the top and drops any drag left from the previous page.
        if (page != scrolledPage) {
            scroll = 0;
            scrolledPage = page;
            dragging = false;
        }
        this.screenHeight = screenHeight;
        this.searchSpace = searchSpace;
        this.contentHeight = contentHeight;
        // The maximum can shrink when the screen or content changes, so the old offset is clamped
        // again.
        scroll = Math.max(0, Math.min(maxScroll(), scroll));
        this.originX = (screenWidth - Theme.PANEL_WIDTH) / 2;
        // Tall screens centre the capped 240px panel, so a height of 300 gives an originY of 30.
        // Short screens keep a 4px top margin.
        this.originY = Math.max(4, (screenHeight - visibleHeight()) / 2);
    }

    public void resetScroll() {
        scroll = 0;
    }

    /** One notch moves one card plus its gap. */
    public boolean scrollBy(double notches) {
        int max = maxScroll();
        if (max <= 0) return false;
        // Positive notches move toward the top, and each notch moves 37px (a 32px card plus its
        // 5px gap).
        scroll = (int) Math.max(0.0, Math.min(max, scroll - notches * 37.0));
        return true;
    }

    /** Start a thumb drag; returns true if the press grabbed the scrollbar. */
    public boolean beginDrag(double mx, double my) {
        // The hit zone starts 3px left of the track and is 14px wide, which is wider than the 8px
        // track that is drawn.
        if (maxScroll() > 0 && inside(mx, my, trackX() - 3, trackY(), 14, trackHeight())) {
            dragging = true;
            int ty = thumbY();
            // A press on the thumb keeps the grab offset so the thumb does not jump, while a press
            // elsewhere on the track centres the thumb under the cursor.
            dragGrab = (my >= ty && my <= ty + thumbHeight()) ? (int) my - ty : thumbHeight() / 2;
            // Applying the drag at once makes a track click jump straight to that position.
            drag(my);
            return true;
        }
        return false;
    }

    /** Move to the active drag, if any. Returns true while a drag is consumed. */
    public boolean drag(double my) {
        if (!dragging) return false;
        // The floor of 1 avoids dividing by zero when the thumb fills the whole track.
        int run = Math.max(1, trackHeight() - thumbHeight());        // pixels the thumb can travel
        int lead = (int) my - dragGrab - trackY();
        int max = maxScroll();
        // This inverts thumbY. With a 50px run and maxScroll 110, a lead of 25 gives a scroll of
        // 55. The clamp absorbs a pointer above or below the track.
        scroll = Math.max(0, Math.min(max, max * lead / run));
        return true;
    }

    public void endDrag() {
        dragging = false;
    }

    public int originX() { return originX; }

    public int originY() { return originY; }

    public int visibleHeight() { return Math.min(240, Math.max(1, screenHeight - 8)); }

    /** Top of the panel frame on screen, scroll offset applied — content sits at this y. */
    public int panelY() { return originY - scroll; }

    // ---- list geometry ----

    public int cardX() { return originX + Theme.CARD_X; }

    public int cardY(int index) { return panelY() + Theme.HEADER + searchSpace + 10 + index * 37; }

    /** Top of the back button below a list of {@code count} cards. */
    public int listBackY(int count) { return panelY() + Theme.HEADER + searchSpace + 10 + listHeight(count) + 10; }

    /** True if any part of a card at {@code y} shows inside the content area. */
    public boolean cardVisible(int y) { return y + Theme.CARD_HEIGHT >= contentTop() && y <= contentBottom(); }

    // ---- coordinate / hit mapping ----

    public int contentLeft() { return originX + 2; }

    public int contentRight() { return originX + Theme.PANEL_WIDTH - 17; }

    public int contentTop() { return originY + Theme.HEADER + searchSpace; }

    public int contentBottom() { return originY + visibleHeight() - 2; }

    public boolean inContent(double mx, double my) {
        return mx >= contentLeft() && mx < contentRight() && my >= contentTop() && my < contentBottom();
    }

    /**
     * True if a click landed on a control inside the visible content area, not in the
     * clipped-away part of the panel. Screen coordinates.
     */
    public boolean hit(double mx, double my, int controlX, int controlY, int w, int h) {
        // Requiring the content area rejects controls that are scrolled under the header or past
        // the bottom edge.
        return inContent(mx, my) && inside(mx, my, controlX, controlY, w, h);
    }

    /** Open space outside the panel's footprint — the usual "click away to close". */
    public boolean outsidePanel(double mx, double my) {
        // Uses the unscrolled frame, so the footprint stays put while content scrolls.
        return mx < originX || my < originY || mx >= originX + Theme.PANEL_WIDTH || my >= originY + visibleHeight();
    }

    // ---- drawing ----

    /** Clip to the content area, leaving the scrollbar outside. Pair with {@link #release}. */
    public void clip(class_332 ctx) {
        if (contentRight() > contentLeft() && contentBottom() > contentTop()) {
            ctx.method_44379(contentLeft(), contentTop(), contentRight(), contentBottom());
            clipped = true;
            return;
        }
    }

    public void release(class_332 ctx) {
        // Only undoes a clip that clip actually applied, so an unpaired release does nothing.
        if (clipped) {
            ctx.method_44380();
            clipped = false;
        }
    }

    /**
     * A flat dark track with a bright-edged thumb — drawn only while the panel overflows.
     */
    public void drawScrollbar(class_332 ctx, Painter painter, int mouseX, int mouseY) {
        if (maxScroll() <= 0) return;
        int tx = trackX(), ty = trackY(), len = trackHeight(), thumb = thumbHeight(), thumbY = thumbY();
        boolean hover = dragging || inside(mouseX, mouseY, tx - 2, thumbY, 12, thumb);

        ctx.method_25294(tx, ty, tx + Theme.TRACK_WIDTH, ty + len, Theme.TRACK_EDGE);
        ctx.method_25294(tx + 1, ty + 1, tx + 7, ty + len - 1, Theme.TRACK_FILL);
        ctx.method_25294(tx + 1, ty + 1, tx + 2, ty + len - 1, 0xFF0F4478);

        int left = tx - 1, right = tx + 9;
        painter.ring(ctx, left, thumbY, right - left, thumb, Theme.THUMB_EDGE);
        ctx.method_25294(left + 1, thumbY + 1, right - 1, thumbY + thumb - 1, hover ? 0xFF4A92DC : Theme.THUMB_FILL);
        ctx.method_25294(left + 1, thumbY + 1, right - 1, thumbY + 2, Theme.THUMB_LIGHT);
        ctx.method_25294(left + 1, thumbY + 1, left + 2, thumbY + thumb - 1, Theme.THUMB_LIGHT);
        ctx.method_25294(right - 2, thumbY + 2, right - 1, thumbY + thumb - 1, Theme.THUMB_DARK);
        ctx.method_25294(left + 2, thumbY + thumb - 2, right - 1, thumbY + thumb - 1, Theme.THUMB_DARK);

        // Grip lines are drawn only on a thumb tall enough to hold them; a short track can shrink
        // the thumb to 12px.
        if (thumb >= 14) {
            int cy = thumbY + thumb / 2;
            for (int i = -1; i <= 1; i++) {
                ctx.method_25294(tx + 2, cy + i * 3, tx + 6, cy + i * 3 + 1, Theme.THUMB_EDGE);
            }
        }
    }

    // ---- string-list geometry ----

    /** Height of {@code n} placed list cards: 32px each with 5px gaps. */
    public static int listHeight(int n) {
        // Five cards give 180px. A count of zero or less gives 0.
        return n <= 0 ? 0 : n * Theme.CARD_HEIGHT + (n - 1) * Theme.CARD_GAP;
    }

    /** Gap above the list, the list, gap, back button and bottom margin. */
    public static int listContentHeight(int n) {
        // Five cards give 236px.
        return 10 + listHeight(n) + 10 + Theme.BUTTON_HEIGHT + 8;
    }

    public static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Half-open, so the right and bottom edges fall outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // ---- internals ----

    private int maxScroll() {
        // Zero when the content fits, which turns off wheel scrolling, dragging and the scrollbar.
        return Math.max(0, contentHeight - viewHeight());
    }

    private int viewHeight() {
        return Math.max(1, visibleHeight() - Theme.HEADER - searchSpace);
    }

    private int trackX() {
        return originX + Theme.PANEL_WIDTH - 15;
    }

    private int trackY() {
        return originY + Theme.HEADER + searchSpace + 10;
    }

    private int trackHeight() {
        return Math.max(12, visibleHeight() - Theme.HEADER - searchSpace - 10 - 10);
    }

    private int thumbHeight() {
        // Content is floored to the view so the ratio never exceeds 1.
        int track = trackHeight(), view = viewHeight(), content = Math.max(view, contentHeight);
        // The thumb is the view's share of the track, at least 28px and never longer than the
        // track. With track 106, view 126 and content 236 it comes to 56px.
        return Math.min(track, Math.max(28, track * view / content));
    }

    private int thumbY() {
        int travel = Math.max(1, trackHeight() - thumbHeight());
        int max = maxScroll();
        // A zero maximum would divide by zero, so a panel that does not scroll parks the thumb at
        // the top.
        return max <= 0 ? trackY() : trackY() + travel * scroll / max;
    }

}
