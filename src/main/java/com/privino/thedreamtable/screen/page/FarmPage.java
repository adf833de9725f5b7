/*
 * Manages the one placed farm currently selected in LoadedFarmsView. The page draws that farm's
 * card, a status line, a storage summary with an item row, and up to four button rows, all at
 * fixed offsets chained from cardY(0). Clicks send server actions as a button base id plus the
 * farm's selected index. Back is handled before anything else, so it works even while the farm is
 * missing. Take-down needs two clicks: the first sets confirmUntil, and a second click within
 * CONFIRM_MS sends the request. An unavailable farm offers only Forget in the repair row and shows
 * no take-down button.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.client.LoadedFarmsView;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.FarmDetailsPayload;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

/** One specific build: its keep-loaded switch, repair, and the take-down it owns. */
public final class FarmPage implements TablePage {
    // Button rows of this page, not pages.
    private static final int LOADED = 0;
    private static final int REPAIR = 1;
    private static final int TAKE_DOWN = 2;
    /**
     * BACK is the last row, and contentHeight is measured from its position.
     */
    private static final int BACK = 3;

    /** How long a first take-down click waits for the confirming second one. */
    private static final long CONFIRM_MS = 3000;

    // Storage items are laid out in a row.
    private static final int ITEM_SPACING = 21;
    /**
     * Caps the wrapped storage text; itemsY reserves exactly this many lines, so the item row does
     * not move when the text is shorter.
     */
    private static final int STORAGE_LINES = 2;
    private static final int LINE_HEIGHT = 10;

    private final PageContext ui;
    /**
     * The class_156.method_658 time before which a second take-down click counts as confirmation;
     * it is set to 0 to close the window.
     */
    private long confirmUntil;

    public FarmPage(PageContext ui) {this.ui = ui;}

    private FarmLoader.Entry farm() {
        // A negative index means nothing is selected; the null result makes draw show a waiting or
        // gone message and makes click ignore everything but Back.
        int index = LoadedFarmsView.selectedIndex();
        return index < 0 ? null : LoadedFarmsView.farms().get(index);
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        LoadedFarmsView.ensure();
        FarmLoader.Entry farm = farm();
        if (farm == null) {
            // Until the list has arrived, say so instead of calling the farm gone.
            context.method_51439(ui.painter().text(),
                    class_2561.method_43471(LoadedFarmsView.received()
                            ? "gui.the_dream_table.farm_gone"
                            : "gui.the_dream_table.loaded_waiting"),
                    ui.view().cardX(), ui.view().cardY(0) + 8, Theme.HINT, false);
            // Back stays at its usual row, so the player can leave while no farm is shown.
            ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), rowY(BACK),
                    mouseX, mouseY, true, false);
            return;
        }

        class_2561 where = class_2561.method_43469("gui.the_dream_table.farm_at", farm.where().method_10263(),
                farm.where().method_10264(), farm.where().method_10260(),
                LoadedFarmsPage.dimension(farm.dimension()));
        LoadedFarmsPage.card(ui, context, farm, where, ui.view().cardY(0), mouseX, mouseY);

        // An available farm shows its running, full or unloaded status. An unavailable one says
        // its file is missing if it was imported, and otherwise that it was removed.
        class_2561 status = farm.available() ? LoadedFarmsPage.status(farm.status())
                : class_2561.method_43471(FarmTemplates.isImported(farm.farmId())
                ? "gui.the_dream_table.farm_file_missing"
                : "gui.the_dream_table.farm_removed");
        context.method_51439(ui.painter().text(), status, ui.view().cardX(), statusY(), Theme.HINT, false);
        drawStorage(context, farm);

        // The keep-loaded row is greyed out when the limit is zero or below; click checks the same
        // condition before toggling.
        boolean enabled = LoadedFarmsView.limit() > 0;
        class_2561 keep = class_2561.method_43471(farm.loaded()
                ? "gui.the_dream_table.keep_loaded_on" : "gui.the_dream_table.keep_loaded_off");
        ui.button(context, keep, rowY(LOADED), mouseX, mouseY, enabled, farm.loaded());

        // For an unavailable farm, the repair row becomes Forget and the take-down row is left
        // empty, matching the branch in click.
        if (!farm.available()) {
            ui.button(context, class_2561.method_43471("gui.the_dream_table.forget"), rowY(REPAIR),
                    mouseX, mouseY, true, false);
        } else {
            // Enabled whenever missing is non-zero, so -1, an unknown count, still allows a
            // repair.
            ui.button(context, repairLabel(farm), rowY(REPAIR), mouseX, mouseY, farm.missing() != 0, false);
            class_2561 takeDown = class_2561.method_43471(confirming()
                    ? "gui.the_dream_table.take_down_confirm" : "gui.the_dream_table.take_down");
            ui.button(context, takeDown, rowY(TAKE_DOWN), mouseX, mouseY, true, confirming());
        }
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), rowY(BACK),
                mouseX, mouseY, true, false);
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        FarmLoader.Entry farm = farm();
        int index = LoadedFarmsView.selectedIndex();
        // Checked before the null test so Back always works; it also clears any pending take-down
        // confirmation.
        if (ui.buttonHit(mouseX, mouseY, rowY(BACK))) {
            confirmUntil = 0;
            ui.go(DreamTableScreenHandler.PAGE_LOADED, DreamTableScreenHandler.BUTTON_FARM_BACK);
            return true;
        }
        if (farm == null) {
            return false;
        }
        // The limit check repeats draw's enabled test, so a click on the greyed-out button does
        // nothing here and falls through to the later checks.
        if (ui.buttonHit(mouseX, mouseY, rowY(LOADED)) && LoadedFarmsView.limit() > 0) {
            LoadedFarmsView.toggle(farm.key());
            ui.actions().click();
            return true;
        }
        if (!farm.available()) {
            // An unavailable farm can only be forgotten.
            if (ui.buttonHit(mouseX, mouseY, rowY(REPAIR))) {
                // For example, a selected index of 2 sends BUTTON_FARM_FORGET + 2. The page then
                // returns to the list, because the entry is being forgotten.
                ui.actions().press(DreamTableScreenHandler.BUTTON_FARM_FORGET + index);
                ui.actions().click();
                ui.go(DreamTableScreenHandler.PAGE_LOADED, DreamTableScreenHandler.BUTTON_FARM_BACK);
                return true;
            }
            return false;
        }
        // When missing is 0, the repair click is not consumed here and falls through to the
        // take-down check.
        if (ui.buttonHit(mouseX, mouseY, rowY(REPAIR)) && farm.missing() != 0) {
            // Repair is refused while a build is in progress.
            if (ProjectState.locked(ui.handler())) {
                ui.message("gui.the_dream_table.repair_busy");
                return true;
            }
            // Preview the repair, then ask the server for it.
            ui.handler().preview(farm.farmId(), DreamTableScreenHandler.PAGE_WORK);
            ui.actions().press(DreamTableScreenHandler.BUTTON_FARM_REPAIR + index);
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, rowY(TAKE_DOWN))) {
            if (!confirming()) {
                // The first click opens a 3000 ms window and warns the player. A click after the
                // window expires starts a new window instead of taking the farm down.
                confirmUntil = class_156.method_658() + CONFIRM_MS;
                ui.actions().click();
                ui.message("gui.the_dream_table.take_down_warning");
                return true;
            }
            confirmUntil = 0;
            ui.actions().press(DreamTableScreenHandler.BUTTON_FARM_TAKE_DOWN + index);
            ui.go(DreamTableScreenHandler.PAGE_LOADED, DreamTableScreenHandler.BUTTON_FARM_BACK);
            return true;
        }
        return false;
    }

    /** The farm's storage contents, drawn under the status line. */
    private void drawStorage(class_332 context, FarmLoader.Entry farm) {
        FarmDetailsPayload details = LoadedFarmsView.details();
        int x = ui.view().cardX();
        class_2561 storage;
        // The checks run in order: no details yet, farm not loaded, no containers, then usage.
        // Only the last case needs the capacity numbers.
        if (details == null) {
            storage = class_2561.method_43471("gui.the_dream_table.loaded_waiting");
        } else if (!details.loaded()) {
            storage = class_2561.method_43471("gui.the_dream_table.storage_unloaded");
        } else if (details.containers() == 0) {
            storage = class_2561.method_43471("gui.the_dream_table.storage_none");
        } else {
            // Integer percent, with a capacity of 0 shown as 0 instead of dividing by zero. For
            // example, 150 stored of 400 gives 37.
            int percent = details.capacity() == 0 ? 0 : details.stored() * 100 / details.capacity();
            storage = class_2561.method_43469("gui.the_dream_table.storage_use",
                    details.stored(), details.capacity(), percent);
        }
        // At most two lines, so the item row below keeps its place.
        List<class_5481> lines = ui.painter().text().method_1728(storage, Theme.CARD_WIDTH);
        for (int i = 0; i < Math.min(STORAGE_LINES, lines.size()); i++) {
            context.method_51430(ui.painter().text(), lines.get(i), x, storageY() + i * LINE_HEIGHT,
                    0xFF14213D, false);
        }
        // Without details, only the waiting text is drawn; the item row and totals need the
        // payload.
        if (details == null) {
            return;
        }
        // items and counts are read at the same index. The x position uses i, so a skipped id
        // leaves a gap at its slot.
        for (int i = 0; i < details.items().size(); i++) {
            class_2960 id = class_2960.method_12829(details.items().get(i));
            // Ids that fail to parse or are not in the registry are skipped instead of drawn.
            if (id == null || !class_7923.field_41178.method_10250(id)) {
                continue;
            }
            int itemX = x + i * ITEM_SPACING;
            context.method_51427(new class_1799(class_7923.field_41178.method_10223(id)), itemX, itemsY());
            context.method_51433(ui.painter().text(), shortCount(details.counts().get(i)),
                    itemX, itemsY() + 17, Theme.HINT, false);
        }
        // Lists containers alongside the block count only when the farm has any containers.
        class_2561 totals = details.containers() > 0
                ? class_2561.method_43469("gui.the_dream_table.farm_info",
                details.blocks(), details.containers())
                : class_2561.method_43469("gui.the_dream_table.farm_size", details.blocks());
        context.method_51433(ui.painter().text(), ui.painter().trim(totals, Theme.CARD_WIDTH),
                x, blocksY(), Theme.HINT, false);
    }

    /** Counts are shortened to fit under the item icons. */
    private static String shortCount(int count) {
        // For example, 999 gives "999", 1500 gives "1.5k", and 12345 gives "12k", since integer
        // division drops the rest. Locale.ROOT keeps the decimal point a dot.
        if (count < 1000) {
            return Integer.toString(count);
        }
        if (count < 10_000) {
            return String.format(Locale.ROOT, "%.1fk", count / 1000.0);
        }
        return (count / 1000) + "k";
    }

    private static class_2561 repairLabel(FarmLoader.Entry farm) {
        // 0 means nothing is missing, -1 means the count is unknown so the label has no number,
        // and any other value is shown as the count.
        if (farm.missing() == 0) {
            return class_2561.method_43471("gui.the_dream_table.repair_none");
        }
        if (farm.missing() == -1) {
            return class_2561.method_43471("gui.the_dream_table.repair");
        }
        return class_2561.method_43469("gui.the_dream_table.repair_missing", farm.missing());
    }

    private boolean confirming() {
        return class_156.method_658() < confirmUntil;
    }

    @Override
    public int contentHeight() {
        // Measured from the card's top: the back row's offset, then 10 below it, the 28-tall
        // button and 4 more. With the offsets below, that is 219 + 42 = 261.
        return rowY(BACK) - ui.view().cardY(0) + 10 + 28 + 4;
    }

    @Override
    public class_2561 subtitle() {
        return class_2561.method_43471("gui.the_dream_table.my_farms");
    }

    private int statusY() {
        // The chain starts at the card top: status at +40, storage at +53, items at +75, totals at
        // +103, and row 0 at +117.
        return ui.view().cardY(0) + 32 + 8;
    }

    private int storageY() {
        return statusY() + LINE_HEIGHT + 3;
    }

    private int itemsY() {
        return storageY() + STORAGE_LINES * LINE_HEIGHT + 2;
    }

    private int blocksY() {
        return itemsY() + 18 + 10;
    }

    private int rowY(int row) {
        // Rows are 34 apart, so BACK, row 3, lands 102 below row 0.
        return blocksY() + 14 + row * 34;
    }
}
