/*
 * Turns a farm template and the stock stored in a table session into display lines of item, amount
 * had and amount needed. totals gives one line per listed material, with have capped at its count.
 * order walks the build steps and merges consecutive uses of one item into a line, handing out
 * stored stock to those lines in step order. page slices either list into ROWS_PER_PAGE chunks for
 * the clipboard columns.
 */
package com.privino.thedreamtable.client.clipboard;

import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.farm.FarmGrowth;
import com.privino.thedreamtable.farm.FarmStep;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.MaterialSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Derives the totals and order lines from a farm template and session inventory.
 */
public final class ClipboardLines {

    private ClipboardLines() {
    }

    public record Line(class_1799 stack, int have, int need) {
        public boolean done() {
            return have >= need;
        }

        public String count() {
            return have + "/" + need;
        }
    }

    /**
     * Each line's have is stored stock capped at the material's count, so done() turns true
     * exactly when enough is stored.
     */
    public static List<Line> totals(TableSession table, FarmTemplate template) {
        List<Line> lines = new ArrayList<>();
        for (MaterialSpec material : template.materials()) {
            int have = Math.min(table.stored(material.item()), material.count());
            lines.add(new Line(table.resolve(material.item()).method_7854(), have, material.count()));
        }
        return lines;
    }

    public static List<Line> order(TableSession table, FarmTemplate template) {
        // Stock to hand out to order lines, keyed by item. putIfAbsent seeds it only once per
        // item, so a material listed twice does not reset what has already been claimed.
        Map<class_1792, Integer> supply = new HashMap<>();
        for (MaterialSpec material : template.materials()) {
            supply.putIfAbsent(material.item(), table.stored(material.item()));
        }
        List<Line> lines = new ArrayList<>();
        class_1792 runItem = null;
        int runNeed = 0;
        List<FarmStep> steps = template.steps();
        for (int index = 0; index < steps.size(); index++) {
            FarmStep step = steps.get(index);
            class_1792 item = step.item();
            // Steps with no item and growth steps are skipped without ending the current run, so
            // A, growth, A still merges into a single line for A.
            if (item == null || FarmGrowth.isGrowth(template, index)) {
                continue;
            }
            // Items are compared by reference. A different item closes the current run and emits
            // its line.
            if (item == runItem) {
                runNeed++;
                continue;
            }
            if (runItem != null) {
                lines.add(line(table, runItem, runNeed, supply));
            }
            runItem = item;
            runNeed = 1;
        }
        if (runItem != null) {
            lines.add(line(table, runItem, runNeed, supply));
        }
        return lines;
    }

    /**
     * Returns a view of the given list, clamped at both ends, so a page past the end is empty;
     * with 8 lines, page 1 holds indices 6 and 7.
     */
    public static List<Line> page(List<Line> lines, int page) {
        int from = page * ClipboardLayout.ROWS_PER_PAGE;
        return lines.subList(Math.min(from, lines.size()),
                Math.min(lines.size(), from + ClipboardLayout.ROWS_PER_PAGE));
    }

    /**
     * Claims up to need units from the remaining supply and deducts them, so earlier runs are
     * served first. Example: steps A, A, B, A with 2 A stored give A 2/2, then B, then A 0/1. An
     * item absent from the materials counts as 0 stored.
     */
    private static Line line(TableSession table, class_1792 item, int need, Map<class_1792, Integer> supply) {
        int left = supply.getOrDefault(item, 0);
        int have = Math.min(need, left);
        supply.put(item, left - have);
        return new Line(table.resolve(item).method_7854(), have, need);
    }
}
