/*
 * Maps the numeric button ids forwarded by the screen handler's button method onto actions against
 * the player's table session, its build and the player's loaded farms. press first tests bounded
 * id ranges, then open-ended lower bounds, then exact ids in a switch, and hands each case to a
 * small helper. The boolean result decides whether the handler copies the session's state back
 * into its synced fields. A swap pick relies on the material that an earlier open-swap id stored
 * in the session.
 */
package com.privino.thedreamtable.screen;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.FarmCare;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.network.LoadedFarmsPayload;

import net.minecraft.class_3222;

/**
 * Server-side handling of the table's button ids against the session they
 * land on.
 */
final class TableButtons {

    private TableButtons() {
    }

    /**
     * The order of checks matters: the bounded ranges (farm options, categories, farm care,
     * percent pace) must come before the open-ended checks from 2000 down, or those would swallow
     * the care ids 5000 to 7999 and the percent ids.
     */
    static boolean press(TableSession table, class_3222 sender, int button) {
        if (button >= 0 && button < FarmOptions.ALL.size()) {
            return openFarm(table, FarmOptions.ALL.get(button).id());
        }

        // One id per farm category, mapped by offset onto the category pages.
        if (button >= DreamTableScreenHandler.BUTTON_CATEGORY
                && button < DreamTableScreenHandler.BUTTON_CATEGORY + FarmOptions.Category.values().length) {
            // For example, the third category's id, 162, opens page 12.
            return page(table, DreamTableScreenHandler.PAGE_CATEGORY + button - DreamTableScreenHandler.BUTTON_CATEGORY);
        }

        // Farm care ids: forget, repair and take down, each followed by the farm index.
        if (button >= DreamTableScreenHandler.BUTTON_FARM_FORGET && button < DreamTableScreenHandler.BUTTON_FARM_FORGET + DreamTableScreenHandler.FARM_BUTTONS) {
            return forget(sender, button - DreamTableScreenHandler.BUTTON_FARM_FORGET);
        }
        // Covers 5000 to 6999, since forget ids were already handled above; careFor splits repair
        // from take-down at 6000.
        if (button >= DreamTableScreenHandler.BUTTON_FARM_REPAIR && button < DreamTableScreenHandler.BUTTON_FARM_FORGET) {
            return careFor(table, sender, button);
        }

        // A percent pace: the id carries the percent.
        if (button > DreamTableScreenHandler.BUTTON_PACE_CUSTOM && button <= DreamTableScreenHandler.BUTTON_PACE_CUSTOM + 100) {
            // Only 3001 through 3100 reach here, giving 1 to 100 percent; 3025, for instance, sets
            // the pace from 25 percent.
            table.build().setPace(BuildPace.ofPercent(button - DreamTableScreenHandler.BUTTON_PACE_CUSTOM));
            return true;
        }

        // Swap ids carry the option or material index.
        if (button >= DreamTableScreenHandler.BUTTON_SWAP_PICK) {
            // Any id from 2000 up that no earlier range took is a swap pick, so 2004 picks option
            // 4 for the stored material.
            return pickSwap(table, button - DreamTableScreenHandler.BUTTON_SWAP_PICK);
        }
        if (button >= DreamTableScreenHandler.BUTTON_SWAP_OPEN) {
            // Ids 1000 to 1999 name a material; 1007 opens the swap page for material 7.
            return openSwap(table, button - DreamTableScreenHandler.BUTTON_SWAP_OPEN);
        }
        // The imported scheme at this ordinal.
        if (button >= DreamTableScreenHandler.BUTTON_SCHEME) {
            var imports = FarmTemplates.imported();
            int scheme = button - DreamTableScreenHandler.BUTTON_SCHEME;
            // 203 opens the fourth imported scheme when at least four exist; otherwise the &&
            // short-circuits to false.
            return scheme < imports.size() && openFarm(table, imports.get(scheme).id());
        }

        // Fixed ids; anything unlisted returns false, and the handler then skips copying the
        // session's state.
        return switch (button) {
            case DreamTableScreenHandler.BUTTON_REQUIREMENTS -> {
                table.setRequirementsBoard(true);
                table.setPage(DreamTableScreenHandler.PAGE_REQUIREMENTS);
                yield true;
            }
            case DreamTableScreenHandler.BUTTON_BUILD -> build(table, sender);
            case DreamTableScreenHandler.BUTTON_DISCARD -> {
                table.discard(sender);
                yield true;
            }
            case DreamTableScreenHandler.BUTTON_BACK, DreamTableScreenHandler.BUTTON_MATERIALS_BACK ->
                    page(table, DreamTableScreenHandler.PAGE_WORK);
            case DreamTableScreenHandler.BUTTON_MENU, DreamTableScreenHandler.BUTTON_SCHEMES_BACK,
                 DreamTableScreenHandler.BUTTON_OPTIONS_BACK, DreamTableScreenHandler.BUTTON_CATEGORY_BACK -> page(table, DreamTableScreenHandler.PAGE_SELECT);
            // The pause result is passed straight through as the press result.
            case DreamTableScreenHandler.BUTTON_PAUSE -> table.build().pause();
            case DreamTableScreenHandler.BUTTON_SCHEMES -> page(table, DreamTableScreenHandler.PAGE_SCHEMES);
            case DreamTableScreenHandler.BUTTON_OPTIONS, DreamTableScreenHandler.BUTTON_SPEED_BACK,
                 DreamTableScreenHandler.BUTTON_LOADED_BACK -> page(table, DreamTableScreenHandler.PAGE_OPTIONS);
            case DreamTableScreenHandler.BUTTON_SPEED_OPEN -> page(table, DreamTableScreenHandler.PAGE_SPEED);
            case DreamTableScreenHandler.BUTTON_LOADED_FARMS, DreamTableScreenHandler.BUTTON_FARM_BACK ->
                    page(table, DreamTableScreenHandler.PAGE_LOADED);
            case DreamTableScreenHandler.BUTTON_FARM_OPEN -> page(table, DreamTableScreenHandler.PAGE_FARM);
            case DreamTableScreenHandler.BUTTON_MATERIALS, DreamTableScreenHandler.BUTTON_SWAP_BACK ->
                    page(table, DreamTableScreenHandler.PAGE_MATERIALS);
            case DreamTableScreenHandler.BUTTON_PACE, DreamTableScreenHandler.BUTTON_PACE + 1,
                 DreamTableScreenHandler.BUTTON_PACE + 2 -> {
                // Ids 150 to 152 index LEVELS directly, so 151 selects LEVELS[1].
                table.build().setPace(BuildPace.LEVELS[button - DreamTableScreenHandler.BUTTON_PACE]);
                yield true;
            }
            default -> false;
        };
    }

    /** Repairs or takes down the player's loaded farm at the index the id carries,
     * then sends the loaded-farms payload. */
    private static boolean careFor(TableSession table, class_3222 sender, int button) {
        // 5002 repairs loaded farm 2, while 6002 takes farm 2 down.
        boolean repair = button < DreamTableScreenHandler.BUTTON_FARM_TAKE_DOWN;
        int farm = button - (repair ? DreamTableScreenHandler.BUTTON_FARM_REPAIR : DreamTableScreenHandler.BUTTON_FARM_TAKE_DOWN);
        // When the loader has no farm at that index for this player, neither action runs and the
        // result is false.
        boolean done = FarmLoader.of(sender.method_5682())
                .at(sender.method_5682(), sender.method_5667(), farm)
                .map(loaded -> repair
                        ? FarmCare.repair(table, sender, loaded)
                        : FarmCare.takeDown(table, sender, loaded))
                .orElse(false);
        // The payload is sent whether or not the action succeeded.
        LoadedFarmsPayload.send(sender);
        return done;
    }

    /** Releases the area of the player's loaded farm at the given index, then
     * sends the loaded-farms payload. */
    private static boolean forget(class_3222 sender, int farm) {
        boolean done = FarmLoader.of(sender.method_5682())
                .at(sender.method_5682(), sender.method_5667(), farm)
                .map(loaded -> {
                    // Forgetting only frees the farm's area by its key, and reports true whenever
                    // a farm was found.
                    FarmAreas.of(loaded.world()).release(loaded.farm().key());
                    return true;
                }).orElse(false);
        LoadedFarmsPayload.send(sender);
        return done;
    }

    /**
     * Always true, so switch arms and other helpers can return it directly.
     */
    private static boolean page(TableSession table, int page) {
        table.setPage(page);
        return true;
    }

    /** Resumes the build if it can; otherwise starts a fresh one when the table
     * is idle with a farm selected. */
    private static boolean build(TableSession table, class_3222 sender) {
        // A resumable build takes priority over a new one and is resumed with begin(sender,
        // false).
        if (table.build().canResume()) {
            return table.build().begin(sender, false);
        }
        // A fresh build needs the idle phase and a non-empty selected farm; begin(sender, true)
        // then decides the result.
        return DreamTableBlockEntity.PHASE_IDLE.equals(table.getPhase()) && !table.getSelectedFarm().isEmpty()
                && table.build().begin(sender, true);
    }

    private static boolean openSwap(TableSession table, int material) {
        // Rejects materials the session won't swap or that have no substitutes, so the swap page
        // never opens empty.
        if (!table.canSwap(material) || table.swapOptions(material).isEmpty()) return false;
        // Stored in the session because a later pick id carries only the option index, not the
        // material.
        table.setSwapMaterial(material);
        return page(table, DreamTableScreenHandler.PAGE_SWAP);
    }

    private static boolean pickSwap(TableSession table, int option) {
        int material = table.getSwapMaterial();
        // A material of -1 means no swap page was opened; a rejected setSwap leaves the page as it
        // was.
        if (material < 0 || !table.setSwap(material, option)) return false;
        return page(table, DreamTableScreenHandler.PAGE_MATERIALS);
    }

    private static boolean openFarm(TableSession table, String farmId) {
        // Selecting the farm already chosen just returns to the work page.
        if (!farmId.equals(table.getSelectedFarm())) {
            // A table with progress keeps its farm; the press still counts as handled.
            if (table.hasProgress()) return true;
            table.setSelectedFarm(farmId);
        }
        return page(table, DreamTableScreenHandler.PAGE_WORK);
    }
}
