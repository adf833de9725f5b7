/*
 * Lists the player's placed farms from LoadedFarmsView as cards, each with a status and
 * coordinates. When the list has not arrived, the feature is off, or nothing is placed, a single
 * note takes the list's place. A hint note and a Back button always follow the list. Clicking a
 * card selects that farm by key and opens the farm page. shownCards, draw and click use the same
 * received-and-limit test, so the layout, the cards drawn and the hit areas agree. The static
 * card, status and dimension helpers are also used by FarmPage.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.client.LoadedFarmsView;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/** The player's placed farms: where each is and how it stands. */
public final class LoadedFarmsPage implements TablePage {
    /** Height reserved for a note. */
    private static final int NOTE_HEIGHT = 36;

    private final PageContext ui;

    public LoadedFarmsPage(PageContext ui) {this.ui = ui;}

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        LoadedFarmsView.ensure();
        List<FarmLoader.Entry> farms = LoadedFarmsView.farms();
        // The message is chosen in order: not received, then limit off, then empty. A list that
        // has not arrived is never reported as empty.
        if (!LoadedFarmsView.received() || LoadedFarmsView.limit() <= 0 || farms.isEmpty()) {
            // Waiting for the server is not the same news as having nothing to manage.
            class_2561 message = !LoadedFarmsView.received()
                    ? class_2561.method_43471("gui.the_dream_table.loaded_waiting")
                    : LoadedFarmsView.limit() <= 0
                    ? class_2561.method_43471("gui.the_dream_table.loaded_off")
                    : class_2561.method_43471("gui.the_dream_table.loaded_empty");
            note(context, message, ui.view().cardY(0));
        } else {
            for (int i = 0; i < farms.size(); i++) {
                card(context, farms.get(i), ui.view().cardY(i), mouseX, mouseY);
            }
        }
        note(context, class_2561.method_43471("gui.the_dream_table.loaded_hint"), noteY());
        ui.button(context, class_2561.method_43471("gui.the_dream_table.back"), backY(),
                mouseX, mouseY, true, false);
    }

    /** One farm as a card with the given detail text. */
    static void card(PageContext ui, class_332 context, FarmLoader.Entry farm, class_2561 detail,
                     int y, int mouseX, int mouseY) {
        // A farm id with no matching option gets a fallback icon. Its name is then the id after
        // its "nbt:" prefix when the farm was imported, or a generic retired name otherwise.
        FarmOptions.FarmOption option = FarmOptions.byId(farm.farmId()).orElse(null);
        class_1799 icon = option == null ? new class_1799(class_1802.field_8238) : option.icon().method_7854();
        class_2561 name = option != null ? option.title()
                : FarmTemplates.isImported(farm.farmId())
                ? class_2561.method_43470(farm.farmId().substring("nbt:".length()))
                : class_2561.method_43471("gui.the_dream_table.retired_name");
        // The highlight follows whether the farm is kept loaded, and the card is always enabled.
        ui.card(context, icon, name, detail, y, mouseX, mouseY, farm.loaded(), true);
    }

    /** The card's detail line: where it stands and where it is. */
    private void card(class_332 context, FarmLoader.Entry farm, int y, int mouseX, int mouseY) {
        // The detail line is the status text followed by the x, y and z coordinates.
        class_2561 where = class_2561.method_43469("gui.the_dream_table.farm_status_at",
                status(farm.status()), farm.where().method_10263(), farm.where().method_10264(),
                farm.where().method_10260());
        card(ui, context, farm, where, y, mouseX, mouseY);
    }

    static class_2561 status(int status) {
        // 1 means running and 2 means full; any other value, including 0, is shown as unloaded.
        return class_2561.method_43471(switch (status) {
            case 1 -> "gui.the_dream_table.status_running";
            case 2 -> "gui.the_dream_table.status_full";
            default -> "gui.the_dream_table.status_unloaded";
        });
    }

    /** Vanilla dimensions get a translated name; any other id shows its path. */
    static class_2561 dimension(String id) {
        // For example, "minecraft:the_nether" becomes the key ending in "dimension.the_nether",
        // "othermod:sky" shows "sky", and an id that does not parse is shown as it stands.
        class_2960 dimension = class_2960.method_12829(id);
        if (dimension != null && dimension.method_12836().equals("minecraft")) {
            return class_2561.method_43471("gui.the_dream_table.dimension." + dimension.method_12832());
        }
        return class_2561.method_43470(dimension == null ? id : dimension.method_12832());
    }

    private void note(class_332 context, class_2561 text, int y) {
        int textY = y;
        // Lines are wrapped to the card width and spaced 11 apart; the text is not clipped to
        // NOTE_HEIGHT.
        for (class_5481 line : ui.painter().text().method_1728(text, Theme.CARD_WIDTH)) {
            context.method_51430(ui.painter().text(), line, ui.view().cardX(), textY, Theme.HINT, false);
            textY += 11;
        }
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        // Uses the same test as shownCards, so when no cards are shown only Back can be hit.
        List<FarmLoader.Entry> farms = LoadedFarmsView.received() && LoadedFarmsView.limit() > 0
                ? LoadedFarmsView.farms() : List.of();
        for (int i = 0; i < farms.size(); i++) {
            if (ui.cardHit(mouseX, mouseY, ui.view().cardY(i))) {
                LoadedFarmsView.select(farms.get(i).key());
                ui.go(DreamTableScreenHandler.PAGE_FARM, DreamTableScreenHandler.BUTTON_FARM_OPEN);
                return true;
            }
        }
        if (ui.buttonHit(mouseX, mouseY, backY())) {
            ui.go(DreamTableScreenHandler.PAGE_OPTIONS, DreamTableScreenHandler.BUTTON_LOADED_BACK);
            return true;
        }
        return false;
    }

    @Override
    public int contentHeight() {
        // For example, 2 farms give a list of 69, so 10 + 69 + 6 + 36 + 28 + 4 = 153.
        return 10 + listHeight() + 6 + NOTE_HEIGHT + 28 + 4;
    }

    @Override
    public class_2561 subtitle() {
        // Loaded farms over the limit.
        return class_2561.method_43469("gui.the_dream_table.my_farms_title",
                LoadedFarmsView.loaded(), LoadedFarmsView.limit());
    }

    private int shownCards() {
        return LoadedFarmsView.received() && LoadedFarmsView.limit() > 0 ? LoadedFarmsView.farms().size() : 0;
    }

    /** One card per managed farm, or a note's height worth of message when there are none. */
    private int listHeight() {
        int rows = shownCards();
        // 32 per card and 5 between cards; for example, 3 farms give 96 + 10 = 106.
        return rows == 0 ? NOTE_HEIGHT : rows * 32 + (rows - 1) * 5;
    }

    private int noteY() {
        return ui.view().cardY(0) + listHeight() + 6;
    }

    private int backY() {
        // Back sits directly after the hint's reserved height.
        return noteY() + NOTE_HEIGHT;
    }
}
