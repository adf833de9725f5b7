/*
 * Renders the clipboard page from a State snapshot in separate batches: flat quads for the rules,
 * washes, bars and plates, then triangles for the arrows, then the item icons, then text, and last
 * the strike quads. drawIcons fills a shared list of strike rectangles that drawStrikes consumes
 * once the text is down. Every per-row pass starts at ROW_TOP and steps down by ROW_STEP, so the
 * washes, icons, names and strikes line up only while all of them keep that same stepping.
 */
package com.privino.thedreamtable.client.clipboard;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_287;
import net.minecraft.class_308;
import net.minecraft.class_327;
import net.minecraft.class_4587;

/**
 * Draws the clipboard page: two columns (totals and order), progress bars for
 * items and blocks, and page arrows on columns that have more than one page.
 * Row and button positions come from {@link ClipboardLayout}.
 */
public final class ClipboardSheet {

	private ClipboardSheet() {}

	/** One column's rows, horizontal bounds and paging. */
	public record Column(List<ClipboardLines.Line> rows, float left, float right, int page, int pages) {

		/**
		 * Pages are zero-based, so only the first page (page 0) cannot go back.
		 */
		boolean canGoBack() {
			return this.page > 0;
		}

		/**
		 * With 3 pages, page 2 is the last and returns false; with 0 or 1 pages this is false for
		 * page 0.
		 */
		boolean canGoOn() {
			return this.page < this.pages - 1;
		}
	}

	/** The whole page's state. */
	public record State(
			Column totals,
			Column order,
			int itemHave,
			int itemNeed,
			int built,
			int steps,
			class_1799 held,
			double lookX,
			double lookY,
			boolean looking) {}

	/**
	 * Draw the page chrome and page arrows, then item icons, then text, and the
	 * strikethroughs last so they sit over the names.
	 */
	public static void draw(
			class_4587 matrices,
			class_327 text,
			ClipboardLayout.Rows rows,
			State state) {
		// When the player is not looking at the page, the zone is NONE, so no page plate is drawn
		// hot; zoneAt is given both columns' page counts.
		ClipboardLayout.Zone zone = state.looking()
			? ClipboardLayout.zoneAt(rows, state.lookX(), state.lookY(), state.totals().pages(), state.order().pages())
			: ClipboardLayout.Zone.NONE;

		drawChrome(matrices, text, rows, state, zone);
		drawArrows(matrices, rows, state);
		// Each entry is {y, left x, right x}. The entries are collected while the icons are placed
		// and drawn after the names so the strikes cover them.
		List<float[]> strikes = new ArrayList<>();
		drawIcons(matrices, text, state.totals(), strikes);
		drawIcons(matrices, text, state.order(), strikes);
		// Restore the lighting after the item icons before drawing text
		class_308.method_1452();
		drawLabels(matrices, text, rows, state);
		drawNames(matrices, text, state.totals());
		drawNames(matrices, text, state.order());
		drawStrikes(matrices, strikes);
	}

	/**
	 * Rules, row washes, progress bars and page plates as flat quads in one
	 * batch, flushed together.
	 */
	private static void drawChrome(
			class_4587 matrices,
			class_327 text,
			ClipboardLayout.Rows rows,
			State state,
			ClipboardLayout.Zone zone) {
		// Every flat quad, row wash, progress bar and plate below goes into this one buffer, which
		// is flushed once at the end.
		class_287 buffer = ClipboardDraw.quads();
		// Rule under the title
		float rule = ClipboardLayout.TITLE_Y - text.field_2000 * ClipboardLayout.TITLE_TEXT;
		ClipboardDraw.flat(buffer, matrices,
			ClipboardLayout.LEFT, rule - 0.02f,
			ClipboardLayout.RIGHT, rule - 0.008f,
			0.012f, 0.45f, 0.32f, 0.18f);
		// Divider between the two columns
		ClipboardDraw.flat(buffer, matrices,
			-0.012f, rows.itemLabelY() + 0.08f,
			0.012f, 0.86f,
			0.012f, 0.55f, 0.4f, 0.22f);
		// Rule between the item lists and the progress section
		ClipboardDraw.flat(buffer, matrices,
			ClipboardLayout.LEFT, rows.itemLabelY() + 0.055f,
			ClipboardLayout.RIGHT, rows.itemLabelY() + 0.07f,
			0.012f, 0.45f, 0.32f, 0.18f);
		// Row washes: rows matching the held item, and the hovered row
		highlight(buffer, matrices, text, state.totals(), state);
		// Each column gets its own washes, and each pass restarts at ROW_TOP.
		highlight(buffer, matrices, text, state.order(), state);
		// Progress bars
		ClipboardDraw.progress(buffer, matrices, rows.itemBarTop(),
			ratio(state.itemHave(), state.itemNeed()), 0.36f, 0.64f, 0.24f);
		// ratio turns the counts into a fill fraction, e.g. 3 built of 12 steps gives 0.25, and 0
		// steps gives an empty bar.
		ClipboardDraw.progress(buffer, matrices, rows.buildBarTop(),
			ratio(state.built(), state.steps()), 0.72f, 0.44f, 0.16f);
		// Page button plates
		plates(buffer, matrices, rows, state.totals(),
			zone == ClipboardLayout.Zone.TOTALS_PREV, zone == ClipboardLayout.Zone.TOTALS_NEXT);
		plates(buffer, matrices, rows, state.order(),
			zone == ClipboardLayout.Zone.ORDER_PREV, zone == ClipboardLayout.Zone.ORDER_NEXT);
		ClipboardDraw.flush(buffer);
	}

	/**
	 * Places the back plate BUTTON_W wide at the column's left edge and the next plate at its
	 * right edge. The enabled state comes from canGoBack or canGoOn, and the hot state comes from
	 * the hovered zone.
	 */
	private static void plates(
			class_287 buffer,
			class_4587 matrices,
			ClipboardLayout.Rows rows,
			Column column,
			boolean backHot,
			boolean onHot) {
		// A single-page column has no paging, so it gets no plates.
		if (column.pages() <= 1) {
			return;
		}

		ClipboardDraw.plate(buffer, matrices, column.left(), rows.buttonY0(),
			column.left() + ClipboardLayout.BUTTON_W, rows.buttonY1(), column.canGoBack(), backHot);
		ClipboardDraw.plate(buffer, matrices, column.right() - ClipboardLayout.BUTTON_W, rows.buttonY0(),
			column.right(), rows.buttonY1(), column.canGoOn(), onHot);
	}

	/** Page arrows over the plates drawn with the chrome. */
	private static void drawArrows(class_4587 matrices, ClipboardLayout.Rows rows, State state) {
		// Returns before opening a triangle buffer when neither column pages.
		if (state.totals().pages() <= 1 && state.order().pages() <= 1) {
			return;
		}

		class_287 buffer = ClipboardDraw.triangles();

		// The arrows use the same rectangles as the plates so they sit on them; the flag passed
		// before the enabled state differs between the back and next arrows.
		for (Column column : List.of(state.totals(), state.order())) {
			if (column.pages() <= 1) {
				continue;
			}

			ClipboardDraw.arrow(buffer, matrices, column.left(), rows.buttonY0(),
				column.left() + ClipboardLayout.BUTTON_W, rows.buttonY1(), false, column.canGoBack());
			ClipboardDraw.arrow(buffer, matrices, column.right() - ClipboardLayout.BUTTON_W, rows.buttonY0(),
				column.right(), rows.buttonY1(), true, column.canGoOn());
		}

		ClipboardDraw.flush(buffer);
	}

	/** Row washes: green for rows matching the held item, beige for the hovered row. */
	private static void highlight(
			class_287 buffer,
			class_4587 matrices,
			class_327 text,
			Column column,
			State state) {
		// em is the scaled text height. A band reaches down by the larger of em and the icon size,
		// so it covers whichever is taller.
		float em = text.field_2000 * ClipboardLayout.TEXT;
		// hover stays -1 when the player is not looking, which matches no row index.
		int hover = state.looking()
			? ClipboardLayout.rowAt(text, state.lookX(), state.lookY(), column.rows().size(),
					column.left(), column.right())
			: -1;
		float bandY = ClipboardLayout.ROW_TOP;

		for (int i = 0; i < column.rows().size(); i++) {
			// An empty held stack never matches. When a row both matches the held item and is
			// hovered, the green wash wins.
			boolean matchesHeld =
				!state.held().method_7960() && state.held().method_31574(column.rows().get(i).stack().method_7909());
			if (matchesHeld || i == hover) {
				float top = bandY + 0.03f;
				// Example: with bandY 0.5, em 0.09 and ICON 0.12, the band runs from 0.53 down to
				// 0.36.
				float bottom = bandY - Math.max(em, ClipboardLayout.ICON) - 0.02f;

				if (matchesHeld) {
					ClipboardDraw.flat(buffer, matrices,
						column.left() - 0.02f, bottom, column.right() + 0.02f, top,
						0.01f, 0.72f, 0.84f, 0.52f);
				} else {
					ClipboardDraw.flat(buffer, matrices,
						column.left() - 0.02f, bottom, column.right() + 0.02f, top,
						0.01f, 0.86f, 0.78f, 0.58f);
				}
			}

			// Must step exactly as drawIcons and drawNames do, or the washes drift off their rows.
			bandY -= ClipboardLayout.ROW_STEP;
		}
	}

	/** Item icons, and strikethrough positions for each line of a finished row. */
	private static void drawIcons(
			class_4587 matrices,
			class_327 text,
			Column column,
			List<float[]> strikes) {
		float bandY = ClipboardLayout.ROW_TOP;

		for (ClipboardLines.Line row : column.rows()) {
			// drawNames repeats this placement with the same arguments; the strikes and the text
			// agree only if both produce the same lines.
			ClipboardNames.Placed name = ClipboardNames.place(text, row.stack().method_7964().getString(),
				row.count(), column.left(), column.right());
			// Centres the icon on the name block's height, 0.08 lower, at the column's left edge.
			ClipboardDraw.item(matrices, row.stack(), column.left(), bandY - name.height() * 0.5f - 0.08f, ClipboardLayout.ICON);
			if (row.done()) {
				float lineH = name.lineHeight(text);
				for (int line = 0; line < name.lines().size(); line++) {
					float mid = bandY - line * (lineH + name.gap()) - lineH * 0.55f;
					// The strike starts just past the icon and runs to the column's right edge.
					strikes.add(new float[] {
						mid,
						column.left() + ClipboardLayout.ICON + 0.05f,
						column.right()
					});
				}
			}
			bandY -= ClipboardLayout.ROW_STEP;
		}
	}

	/** Wrapped item names and their counts. */
	private static void drawNames(class_4587 matrices, class_327 text, Column column) {
		float bandY = ClipboardLayout.ROW_TOP;
		// The text starts 0.06 past the icon, while strikes start 0.05 past it, so a strike begins
		// slightly before the text.
		float labelX = column.left() + ClipboardLayout.ICON + 0.06f;

		for (ClipboardLines.Line row : column.rows()) {
			ClipboardNames.Placed name = ClipboardNames.place(text, row.stack().method_7964().getString(),
				row.count(), column.left(), column.right());
			float lineH = name.lineHeight(text);
			for (int line = 0; line < name.lines().size(); line++) {
				// Wrapped lines use the scale chosen by placement, which can differ from TEXT.
				ClipboardDraw.label(matrices, text, labelX, bandY - line * (lineH + name.gap()),
					class_2561.method_43470(name.lines().get(line)), name.scale());
			}
			// The count stays at TEXT scale, right-aligned on the band's first line.
			ClipboardDraw.labelRight(matrices, text, column.right(),
				bandY, class_2561.method_43470(row.count()), ClipboardLayout.TEXT);
			bandY -= ClipboardLayout.ROW_STEP;
		}
	}

	/** Title, column headings, progress labels and page counters. */
	private static void drawLabels(
			class_4587 matrices,
			class_327 text,
			ClipboardLayout.Rows rows,
			State state) {
		ClipboardDraw.labelCenter(matrices, text, 0f, ClipboardLayout.TITLE_Y,
			class_2561.method_43471("gui.the_dream_table.requirements"), ClipboardLayout.TITLE_TEXT);
		ClipboardDraw.label(matrices, text, ClipboardLayout.TOTALS_LEFT, ClipboardLayout.COLUMN_Y,
			class_2561.method_43471("gui.the_dream_table.totals"), ClipboardLayout.TEXT);
		ClipboardDraw.label(matrices, text, ClipboardLayout.ORDER_LEFT, ClipboardLayout.COLUMN_Y,
			class_2561.method_43471("gui.the_dream_table.order"), ClipboardLayout.TEXT);
		ClipboardDraw.label(matrices, text, ClipboardLayout.LEFT, rows.itemLabelY(),
			class_2561.method_43471("gui.the_dream_table.items"), ClipboardLayout.TEXT);
		ClipboardDraw.labelRight(matrices, text, ClipboardLayout.RIGHT, rows.itemLabelY(),
			class_2561.method_43470(state.itemHave() + "/" + state.itemNeed()), ClipboardLayout.TEXT);
		ClipboardDraw.label(matrices, text, ClipboardLayout.LEFT, rows.buildLabelY(),
			class_2561.method_43471("gui.the_dream_table.blocks"), ClipboardLayout.TEXT);
		ClipboardDraw.labelRight(matrices, text, ClipboardLayout.RIGHT, rows.buildLabelY(),
			class_2561.method_43470(state.built() + "/" + state.steps()), ClipboardLayout.TEXT);
		// Centres the counter vertically in the button band: half of what BUTTON_H leaves after
		// the scaled text height is taken off buttonY1.
		float pageLabelY = rows.buttonY1() - (ClipboardLayout.BUTTON_H - text.field_2000 * ClipboardLayout.PAGE_TEXT) * 0.5f;
		for (Column column : List.of(state.totals(), state.order())) {
			if (column.pages() <= 1)
				continue;
			// Shown one-based, so page 0 of 3 reads with 1 and 3.
			ClipboardDraw.labelCenter(matrices, text, (column.left() + column.right()) * 0.5f, pageLabelY,
				class_2561.method_43469("gui.the_dream_table.count", column.page() + 1, column.pages()),
				ClipboardLayout.PAGE_TEXT);
		}
	}

	/** Strikethroughs for finished rows as one batch over the names. */
	private static void drawStrikes(class_4587 matrices, List<float[]> strikes) {
		// With no finished rows, no buffer is opened.
		if (strikes.isEmpty()) {
			return;
		}

		class_287 buffer = ClipboardDraw.quads();
		// Half-thickness, so each strike is 0.014 tall, centred on its y.
		float thick = 0.007f;

		for (float[] strike : strikes) {
			ClipboardDraw.flat(buffer, matrices,
				strike[1], strike[0] - thick,
				strike[2], strike[0] + thick,
				0.055f, 0.29f, 0.18f, 0.08f);
		}

		ClipboardDraw.flush(buffer);
	}

	/**
	 * A zero total gives 0 instead of dividing by zero; done is not clamped against total.
	 */
	private static float ratio(int done, int total) {
		return total == 0 ? 0f : (float) done / total;
	}
}
