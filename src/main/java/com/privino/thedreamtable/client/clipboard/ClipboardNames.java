/*
 * Fits an item name beside its icon and count within a row, first on one line at the normal text
 * scale and otherwise across up to two lines at a shrinking scale. Widths in board units are
 * divided by the scale to get font-unit budgets for wrap. When no scale down to MIN_SCALE fits the
 * name within the height cap, it falls back to one line at MIN_SCALE, shortened by fit with a
 * trailing ellipsis. Placed carries the chosen lines, scale and total height to the code that
 * draws them.
 */
package com.privino.thedreamtable.client.clipboard;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_327;

/**
 * Fits long item and block names into clipboard rows.
 */
public final class ClipboardNames {

    private static final float MIN_SCALE = 0.0075F;
    private static final float LINE_GAP = 0.006F;

    private ClipboardNames() {
    }

    public record Placed(List<String> lines, float scale, float height) {
        public float lineHeight(class_327 font) {
            return font.field_2000 * scale;
        }

        public float gap() {
            return lines.size() > 1 ? LINE_GAP : 0.0F;
        }
    }

    /**
     * Wraps across two lines with extra space to the right of the icon,
     * shrinking the clipboard text scale if it still cannot fit.
     */
    public static Placed place(class_327 font, String name, String count, float left, float right) {
        // Text starts after the icon and a 0.06 gap.
        float textLeft = left + ClipboardLayout.ICON + 0.06F;
        // The first line must leave room for the count text plus a 0.04 margin, and is never
        // narrower than 0.25 units. Later lines ignore the count and may run wider.
        float budget = Math.max(0.25F, right - 0.04F - font.method_1727(count) * ClipboardLayout.TEXT - textLeft);
        float wrapWidth = Math.max(budget, right - 0.02F - textLeft);
        // The largest total height allowed for the name block.
        float capacity = 0.145F;
        if (font.method_1727(name) * ClipboardLayout.TEXT <= budget) {
            return new Placed(List.of(name), ClipboardLayout.TEXT, font.field_2000 * ClipboardLayout.TEXT);
        }
        float scale = ClipboardLayout.TEXT;
        // Lowers the scale in 0.0005 steps until a wrap fits. Example, if field_2000 were 9: two
        // lines need 18·scale + 0.006 ≤ 0.145, so scale must be about 0.0077 or less.
        while (scale >= MIN_SCALE) {
            int firstBudget = Math.max(4, (int) (budget / scale));
            int restBudget = Math.max(firstBudget, (int) (wrapWidth / scale));
            List<String> lines = wrap(font, name, firstBudget, restBudget);
            if (lines != null) {
                float gap = lines.size() > 1 ? LINE_GAP : 0.0F;
                float height = lines.size() * font.field_2000 * scale + (lines.size() - 1) * gap;
                if (height <= capacity) {
                    return new Placed(lines, scale, height);
                }
            }
            scale -= 0.0005F;
        }
        // The fallback budget is at least 8 font units, and the name is cut to one line.
        int firstBudget = Math.max(8, (int) (budget / MIN_SCALE));
        return new Placed(List.of(fit(font, name, firstBudget)), MIN_SCALE, font.field_2000 * MIN_SCALE);
    }

    /**
     * Returns the text unchanged when it fits in maxWidth font units. Otherwise method_27523 cuts
     * it to the width left after the ellipsis, never below 0, and "..." is appended.
     */
    public static String fit(class_327 font, String text, int maxWidth) {
        if (font.method_1727(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        return font.method_27523(text, Math.max(0, maxWidth - font.method_1727(ellipsis))) + ellipsis;
    }

    /**
     * Splits at {@code firstBudget} on line one, {@code restBudget} after.
     * Returns null when the name does not fit in two lines.
     */
    private static List<String> wrap(class_327 font, String name, int firstBudget, int restBudget) {
        List<String> lines = new ArrayList<>();
        String rest = name;
        for (int line = 0; line < 2 && !rest.isEmpty(); line++) {
            int budget = line == 0 ? firstBudget : restBudget;
            if (font.method_1727(rest) <= budget) {
                lines.add(rest);
                return lines;
            }
            String slice = font.method_27523(rest, budget);
            if (slice.isEmpty()) {
                return null;
            }
            int split = slice.lastIndexOf(' ');
            // A space before index 4 is ignored and the slice breaks mid-word, so line one never
            // becomes a tiny fragment.
            if (split >= 4) {
                slice = slice.substring(0, split);
            }
            lines.add(slice);
            // Leading spaces are stripped so that the second line does not start with the space at
            // the break.
            rest = rest.substring(slice.length()).stripLeading();
        }
        // A name with text still left after two lines does not fit, and null makes place try a
        // smaller scale.
        return rest.isEmpty() ? lines : null;
    }
}
