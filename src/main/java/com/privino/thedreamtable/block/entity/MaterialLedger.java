package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.MaterialSwaps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * The bookkeeping behind the material shelf: what each material line holds,
 * what has been consumed from it, and which items are placed instead of the
 * design's own.
 *
 * <p>Per line:
 * <ul>
 *   <li><b>Deposited</b> — units held and owed for return.</li>
 *   <li><b>Consumed</b> — units spent from the deposited stock.</li>
 *   <li><b>Free</b> — the part of the deposited stock that came from a
 *       creative delivery; it is never returned.</li>
 * </ul>
 */
public final class MaterialLedger {
    /**
     * Each per-line array is indexed by material line, which is also the shelf slot. Loops over a
     * design's materials index these arrays directly, so a design may list at most SIZE lines.
     */
    private static final int SIZE = 54;

    private final int[] deposited = new int[SIZE];
    private final int[] consumed = new int[SIZE];
    private final int[] free = new int[SIZE];
    /**
     * Keyed by the design's item, so lines sharing an item share one swap. Insertion order is kept
     * for saving.
     */
    private final Map<class_1792, class_1792> swaps = new LinkedHashMap<>();

    public void reset() {
        Arrays.fill(deposited, 0);
        Arrays.fill(consumed, 0);
        Arrays.fill(free, 0);
        swaps.clear();
    }

    // ── Swaps ────────────────────────────────────────────────────────────────

    public Map<class_1792, class_1792> swaps() {
        // Callers get an unmodifiable copy, and that copy does not keep insertion order.
        return Map.copyOf(swaps);
    }

    public void restoreSwaps(Map<class_1792, class_1792> saved) {
        swaps.clear();
        swaps.putAll(saved);
    }

    public boolean anyDelivered() {
        for (int slot = 0; slot < deposited.length; slot++) {
            // Consumed units count too, so a line that was fully spent still marks the table as
            // delivered.
            if (deposited[slot] > 0 || consumed[slot] > 0) {
                return true;
            }
        }
        return false;
    }

    /** Stock held for a line. */
    public int deposited(int slot) {
        return valid(slot) ? deposited[slot] : 0;
    }

    /** Stock plus what has already been consumed from the line. */
    public int supplied(int slot) {
        // For example, after 10 are delivered and 4 placed, deposited is 6, consumed is 4 and
        // supplied is 10.
        return valid(slot) ? deposited[slot] + consumed[slot] : 0;
    }

    /** Nothing delivered to or consumed against this line. */
    public boolean untouched(int slot) {
        return valid(slot) && deposited[slot] == 0 && consumed[slot] == 0;
    }

    public class_1792 resolve(class_1792 original) {
        return swaps.getOrDefault(original, original);
    }

    public class_2680 swapState(class_2680 state) {
        return MaterialSwaps.apply(state, swaps);
    }

    public List<class_1792> swapOptions(FarmTemplate template, int slot) {
        if (template == null || slot < 0 || slot >= template.materials().size()) {
            return List.of();
        }
        return MaterialSwaps.options(template, template.materials().get(slot).item());
    }

    /** Choose option {@code optionIndex} for a line; choosing the original item clears the swap. */
    public boolean swap(FarmTemplate template, int slot, int optionIndex) {
        List<class_1792> options = swapOptions(template, slot);
        if (optionIndex < 0 || optionIndex >= options.size()) {
            return false;
        }
        var original = template.materials().get(slot).item();
        var chosen = options.get(optionIndex);
        // Compared by identity. Picking the original removes the entry instead of mapping an item
        // to itself.
        if (chosen == original) {
            swaps.remove(original);
        } else {
            swaps.put(original, chosen);
        }
        return true;
    }

    // ── Accounting ───────────────────────────────────────────────────────────

    /** True once every line's deposited stock reaches its count. */
    public boolean complete(FarmTemplate template) {
        // Consumed units don't count here, so spending from a line leaves it short again.
        for (int slot = 0; slot < template.materials().size(); slot++) {
            if (deposited[slot] < template.materials().get(slot).count()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Give a stack to the material lines it can serve, up to what is still
     * short: returns how much was taken. Creative deliveries are also marked
     * free.
     */
    public int accept(FarmTemplate template, class_1799 stack, boolean creative) {
        // Need and have are summed over every line whose resolved item matches the stack, then
        // lines are filled in order. Example: lines of 16 and 8 holding 10 and 0 take 14 from a
        // stack of 64, putting 6 in the first and 8 in the second. If have exceeds need, nothing
        // is taken.
        int need = 0;
        int have = 0;
        for (int slot = 0; slot < template.materials().size(); slot++) {
            var spec = template.materials().get(slot);
            if (stack.method_31574(resolve(spec.item()))) {
                need += spec.count();
                have += deposited[slot] + consumed[slot];
            }
        }
        int take = Math.min(stack.method_7947(), need - have);
        int taken = 0;
        for (int slot = 0; slot < template.materials().size() && taken < take; slot++) {
            var spec = template.materials().get(slot);
            int room = spec.count() - deposited[slot] - consumed[slot];
            if (stack.method_31574(resolve(spec.item())) && room > 0) {
                int amount = Math.min(room, take - taken);
                deposited[slot] += amount;
                if (creative) {
                    free[slot] += amount;
                }
                taken += amount;
            }
        }
        return taken;
    }

    /**
     * Reconcile slot edits: a slot holding its line's item counts as a
     * delivery and is emptied; anything else stays where it is.
     */
    public void absorb(FarmTemplate template, class_1263 shelf) {
        // Limited to the design's lines and the shelf's own size. The whole stack is booked with
        // no cap at the line's count.
        for (int slot = 0; slot < template.materials().size() && slot < shelf.method_5439(); slot++) {
            class_1799 held = shelf.method_5438(slot);
            if (!held.method_7960() && held.method_31574(resolve(template.materials().get(slot).item()))) {
                deposited[slot] += held.method_7947();
                shelf.method_5447(slot, class_1799.field_8037);
            }
        }
    }

    // ── Shelf withdrawals ────────────────────────────────────────────────────

    /** Delivered stock of an item across all its lines. */
    public int stored(FarmTemplate template, class_1792 item) {
        int total = 0;
        for (int slot = 0; slot < template.materials().size(); slot++) {
            // Matches the design's item, not its swap, and counts consumed units along with stock.
            if (template.materials().get(slot).item() == item) {
                total += deposited[slot] + consumed[slot];
            }
        }
        return total;
    }

    public boolean has(FarmTemplate template, class_1792 item) {
        return find(template, item) >= 0;
    }

    /**
     * Withdraw one block from the shelf. Free units are used up first.
     *
     * @return whether a non-free item was spent — false when nothing was
     *         held or the unit came from the free stock
     */
    public boolean consume(FarmTemplate template, class_1792 item) {
        // Takes from the first line that holds stock. A free unit on that line is used before a
        // paid one.
        int slot = find(template, item);
        if (slot < 0) {
            return false;
        }
        deposited[slot]--;
        consumed[slot]++;
        if (free[slot] > 0) {
            free[slot]--;
            return false;
        }
        return true;
    }

    // ── Draining ─────────────────────────────────────────────────────────────

    /**
     * Empty the shelf: returns the non-free stock as stacks and clears all
     * counts. The caller moves the stacks onward.
     */
    public List<class_1799> drain(FarmTemplate template) {
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < deposited.length; slot++) {
            // Consumed units are gone and free units are never returned, so only the remainder
            // comes back, as the swapped item.
            int keep = deposited[slot] - free[slot];
            // Every line is cleared, even when template is null or the line lies past its
            // materials. Those lines yield no stacks.
            deposited[slot] = 0;
            consumed[slot] = 0;
            free[slot] = 0;
            if (keep <= 0 || template == null || slot >= template.materials().size()) {
                continue;
            }
            var item = resolve(template.materials().get(slot).item());
            while (keep > 0) {
                // For example, 100 units with a per-stack limit of 64 give stacks of 64 and 36.
                // Math.max(1, …) keeps a zero limit from looping forever.
                int count = Math.min(keep, Math.max(1, item.method_7882()));
                stacks.add(new class_1799(item, count));
                keep -= count;
            }
        }
        return stacks;
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    public void write(class_2487 nbt) {
        nbt.method_10539("Deposited", deposited);
        nbt.method_10539("Consumed", consumed);
        nbt.method_10539("FreeDeposited", free);
        writeSwaps(nbt, swaps);
    }

    public void read(class_2487 nbt) {
        copy(nbt.method_10561("Deposited"), deposited);
        copy(nbt.method_10561("Consumed"), consumed);
        copy(nbt.method_10561("FreeDeposited"), free);
        swaps.clear();
        swaps.putAll(readSwaps(nbt));
    }

    /** Shared swap codec. */
    public static void writeSwaps(class_2487 nbt, Map<class_1792, class_1792> swaps) {
        class_2499 list = new class_2499();
        for (var entry : swaps.entrySet()) {
            class_2487 compound = new class_2487();
            compound.method_10582("From", class_7923.field_41178.method_10221(entry.getKey()).toString());
            compound.method_10582("To", class_7923.field_41178.method_10221(entry.getValue()).toString());
            list.add(compound);
        }
        nbt.method_10566("Swaps", list);
    }

    public static Map<class_1792, class_1792> readSwaps(class_2487 nbt) {
        Map<class_1792, class_1792> decoded = new LinkedHashMap<>();
        class_2499 list = nbt.method_10554("Swaps", 10);
        for (int i = 0; i < list.size(); i++) {
            var from = class_2960.method_12829(list.method_10602(i).method_10558("From"));
            var to = class_2960.method_12829(list.method_10602(i).method_10558("To"));
            // Entries whose ids fail to parse or fail the registry check are dropped.
            if (from != null && to != null
                    && class_7923.field_41178.method_10250(from)
                    && class_7923.field_41178.method_10250(to)) {
                decoded.put(class_7923.field_41178.method_10223(from), class_7923.field_41178.method_10223(to));
            }
        }
        return decoded;
    }

    private static void copy(int[] from, int[] into) {
        // A shorter saved array leaves the remaining lines at zero, and extra saved entries are
        // ignored.
        Arrays.fill(into, 0);
        System.arraycopy(from, 0, into, 0, Math.min(from.length, into.length));
    }

    private int find(FarmTemplate template, class_1792 item) {
        for (int slot = 0; slot < template.materials().size(); slot++) {
            // Matches the design's item with swaps not applied, and returns the first line with
            // stock.
            if (template.materials().get(slot).item() == item && deposited[slot] > 0) {
                return slot;
            }
        }
        return -1;
    }

    private boolean valid(int slot) {
        return slot >= 0 && slot < deposited.length;
    }
}
