/*
 * Runs the table's project hub page. draw lays out a farm card, a status line, a progress bar and
 * five stacked buttons, and click hit-tests the same rows through rowY, so drawing and clicking
 * stay aligned. State is read from the handler's phase, build index and total, and from the
 * client-side hologram placement. Actions reach the server as button presses or a
 * PlaceFarmPayload. Discarding a started build takes a second click inside a timed window.
 */
package com.privino.thedreamtable.screen.page;

import com.privino.thedreamtable.client.DreamTableClipboard;
import com.privino.thedreamtable.client.DreamTableHologram;
import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.farm.FarmOptions;
import com.privino.thedreamtable.network.PlaceFarmPayload;
import com.privino.thedreamtable.screen.DreamTableScreenHandler;
import com.privino.thedreamtable.screen.ui.Theme;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** The work page: project hub, progress, and the primary action. */
public final class WorkPage implements TablePage {
    /**
     * Row indices fed to rowY; MENU is also the card slot passed to cardY, so the card and the
     * first button share index 0.
     */
    private static final int MENU = 0, REQUIREMENTS = 1, MATERIALS = 2, BUILD = 3, DISCARD = 4;
    private static final int ROWS = 5;
    private static final long CONFIRM_MS = 3000L;
    /** Share of a scan's blocks that must already be farm before counting it as existing. */
    private static final int EXISTING_FARM_PERCENT = 50;

    private final PageContext ui;
    /**
     * Clock time until which another discard click counts as confirmation; 0 leaves it unarmed.
     */
    private long confirmUntil;

    public WorkPage(PageContext ui) {
        this.ui = ui;
    }

    @Override
    public void draw(class_332 context, int mouseX, int mouseY) {
        DreamTableScreenHandler handler = ui.handler();
        // An id missing from FarmOptions gets a fixed fallback item as icon and its raw id as the
        // title.
        FarmOptions.FarmOption option = FarmOptions.byId(ui.farm()).orElse(null);
        class_1799 icon = option == null ? new class_1799(class_1802.field_8238) : option.icon().method_7854();
        class_2561 name = option == null ? class_2561.method_43470(ui.farm()) : option.title();
        ui.card(context, icon, name, ui.view().cardY(MENU), mouseX, mouseY, true, true);

        context.method_51433(ui.painter().text(), ui.painter().trim(status(), Theme.CARD_WIDTH), ui.view().cardX(), statusY(), Theme.HINT, false);
        // The bar fills buildIndex out of total; with a total of 0 only the empty track is drawn.
        ui.painter().progress(context, ui.view().cardX(), barY(), Theme.CARD_WIDTH, handler.getBuildIndex(), handler.getTotal());

        ui.button(context, class_2561.method_43471("gui.the_dream_table.menu"), rowY(MENU), mouseX, mouseY, true, false);
        ui.button(context, class_2561.method_43471("gui.the_dream_table.requirements"), rowY(REQUIREMENTS), mouseX, mouseY, true, false);
        ui.button(context, class_2561.method_43471("gui.the_dream_table.materials"), rowY(MATERIALS), mouseX, mouseY, true, false);
        // The build row is the only primary row and is disabled whenever ProjectState.canBuild
        // rejects the handler; its label still follows the phase.
        ui.button(context, buildLabel(), rowY(BUILD), mouseX, mouseY, ProjectState.canBuild(handler), true);
        class_2561 discard = confirming()
                ? class_2561.method_43471("gui.the_dream_table.discard_confirm")
                : class_2561.method_43471("gui.the_dream_table.discard");
        // While the window is open the discard row turns primary with the confirm label; it is
        // redrawn each frame, so it reverts once the window expires.
        ui.button(context, discard, rowY(DISCARD), mouseX, mouseY, true, confirming());
    }

    @Override
    public boolean click(double mouseX, double mouseY) {
        if (ui.buttonHit(mouseX, mouseY, rowY(MENU))) {
            ui.go(DreamTableScreenHandler.PAGE_SELECT, DreamTableScreenHandler.BUTTON_MENU);
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, rowY(REQUIREMENTS))) {
            DreamTableClipboard.pin(ui.handler().getTablePos());
            ui.actions().press(DreamTableScreenHandler.BUTTON_REQUIREMENTS);
            ui.actions().method_25419();
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, rowY(MATERIALS))) {
            ui.go(DreamTableScreenHandler.PAGE_MATERIALS, DreamTableScreenHandler.BUTTON_MATERIALS);
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, rowY(BUILD))) {
            build();
            return true;
        }
        if (ui.buttonHit(mouseX, mouseY, rowY(DISCARD))) {
            discard();
            return true;
        }
        return false;
    }

    private void discard() {
        // A build counts as started once the build index passes 0 and the phase isn't DONE; an
        // unstarted or finished project is discarded on the first click.
        boolean started = ui.handler().getBuildIndex() > 0 && ui.handler().getPhase() != ProjectState.DONE;
        // Example: a click at clock 10000 arms the window until 13000; a second click at 11500
        // discards, while one at 14000 only arms it again.
        if (started && !confirming()) {
            confirmUntil = class_156.method_658() + CONFIRM_MS;
            ui.actions().click();
            ui.message("gui.the_dream_table.discard_warning");
        } else {
            // Disarm, reset the handler preview to an empty id on the select page, and drop the
            // local hologram and clipboard before the discard press is sent.
            confirmUntil = 0L;
            ui.handler().preview("", DreamTableScreenHandler.PAGE_SELECT);
            DreamTableHologram.clear();
            DreamTableClipboard.close();
            ui.actions().press(DreamTableScreenHandler.BUTTON_DISCARD);
        }
    }

    private boolean confirming() {
        return class_156.method_658() < confirmUntil;
    }

    @Override
    public int contentHeight() {
        // With the Theme sizes: 80 + 4 × (28 + 6) + 28 + 8 = 252 pixels, which is the offset, four
        // row pitches, the last button and a bottom margin.
        return buttonsOffset() + (ROWS - 1) * (Theme.BUTTON_HEIGHT + Theme.BUTTON_GAP) + Theme.BUTTON_HEIGHT + 8;
    }

    @Override
    public class_2561 subtitle() {
        return ui.handler().getPhase() == ProjectState.IDLE
                ? class_2561.method_43471("gui.the_dream_table.aim")
                : class_2561.method_43471("gui.the_dream_table.project");
    }

    private void build() {
        // Mirrors the disabled state of the build row, so clicking a disabled button does nothing.
        if (!ProjectState.canBuild(ui.handler())) return;
        if (ui.handler().getPhase() == ProjectState.BUILDING) {
            ui.actions().press(DreamTableScreenHandler.BUTTON_PAUSE);
            return;
        }
        // An idle project with no hologram placement has nothing to place, so the player is told
        // to place it first.
        if (ui.handler().getPhase() == ProjectState.IDLE && !DreamTableHologram.hasPlacement()) {
            ui.actions().click();
            ui.actions().method_25419();
            ui.message("gui.the_dream_table.place_then_build");
            return;
        }
        // Every other phase that passes canBuild sends this same payload with the hologram's
        // anchor and facing: paused, waiting, blocked, done, and idle with a placement.
        ClientPlayNetworking.send(new PlaceFarmPayload(
                ui.handler().getTablePos(), DreamTableHologram.anchorForBuild(), DreamTableHologram.previewFacing()));
        ui.actions().click();
    }

    private class_2561 buildLabel() {
        return switch (ui.handler().getPhase()) {
            case ProjectState.BUILDING -> class_2561.method_43471("gui.the_dream_table.pause");
            case ProjectState.PAUSED -> class_2561.method_43471("gui.the_dream_table.resume");
            case ProjectState.WAITING -> class_2561.method_43471("gui.the_dream_table.continue");
            case ProjectState.BLOCKED -> class_2561.method_43471("gui.the_dream_table.retry");
            case ProjectState.DONE -> class_2561.method_43471("gui.the_dream_table.done_short");
            default -> class_2561.method_43471("gui.the_dream_table.build");
        };
    }

    private class_2561 status() {
        DreamTableScreenHandler handler = ui.handler();
        // Only BUILDING and PAUSED carry counts and a time estimate; IDLE and any unlisted phase
        // fall to idleStatus.
        return switch (handler.getPhase()) {
            case ProjectState.BUILDING -> withTimeLeft(class_2561.method_43469(
                    "gui.the_dream_table.building", handler.getBuildIndex(), handler.getTotal()));
            case ProjectState.WAITING -> class_2561.method_43471("gui.the_dream_table.paused");
            case ProjectState.PAUSED -> withTimeLeft(class_2561.method_43469(
                    "gui.the_dream_table.paused_build", handler.getBuildIndex(), handler.getTotal()));
            case ProjectState.BLOCKED -> class_2561.method_43471("gui.the_dream_table.blocked");
            case ProjectState.DONE -> class_2561.method_43471("gui.the_dream_table.done");
            default -> idleStatus();
        };
    }

    private class_2561 withTimeLeft(class_2561 status) {
        DreamTableScreenHandler handler = ui.handler();
        // Seconds come from BuildPace using the synced rate, the total and the build index;
        // TimeText then formats them.
        int seconds = BuildPace.secondsLeftAt(handler.getBlocksPerSecond(), handler.getTotal(), handler.getBuildIndex());
        return class_2561.method_43469("gui.the_dream_table.with_eta", status, TimeText.of(seconds));
    }

    private class_2561 idleStatus() {
        // Checks run in priority order and the first match wins: no placement, a placement
        // problem, a low mob farm, an existing farm, creative mode, and finally materials.
        if (!DreamTableHologram.hasPlacement()) return class_2561.method_43471("gui.the_dream_table.place_first");
        String problem = DreamTableHologram.placementProblem();
        // A non-empty problem string is used directly as the translation key.
        if (!problem.isEmpty()) return class_2561.method_43471(problem);
        if (lowMobFarm()) return class_2561.method_43471("gui.the_dream_table.mob_low");
        // Checked before the creative and materials lines.
        int existing = DreamTableHologram.existingPercent();
        // Example: a scan reporting 60 shows the existing-farm line with 60; one reporting 49
        // falls through to the next check.
        if (existing >= EXISTING_FARM_PERCENT) {
            return class_2561.method_43469("gui.the_dream_table.existing_farm", existing);
        }
        if (ui.actions().creative()) return class_2561.method_43471("gui.the_dream_table.creative");
        return ProjectState.hasAllMaterials(ui.handler())
                ? class_2561.method_43471("gui.the_dream_table.ready")
                : class_2561.method_43471("gui.the_dream_table.partial");
    }

    /** True for a mob farm whose build anchor sits below the world's sea level. */
    private boolean lowMobFarm() {
        class_310 client = class_310.method_1551();
        boolean mobs = FarmOptions.Category.of(ui.farm())
                .filter(category -> category == FarmOptions.Category.MOBS)
                .isPresent();
        // With no client world loaded this returns false, so the anchor is compared only when a
        // world exists.
        return mobs && client.field_1687 != null
                && DreamTableHologram.anchorForBuild().method_10264() < client.field_1687.method_8615();
    }

    private int statusY() {
        // Layout chain with the Theme sizes: the status line sits at cardY + 40, the bar at cardY
        // + 54, the first button at cardY + 70, and each later row 34 pixels lower.
        return ui.view().cardY(MENU) + Theme.CARD_HEIGHT + 8;
    }

    private int barY() {
        return statusY() + 14;
    }

    private int rowY(int row) {
        return barY() + 16 + row * (Theme.BUTTON_HEIGHT + Theme.BUTTON_GAP);
    }

    /** Space taken above the button rows. */
    private static int buttonsOffset() {
        return 80;
    }
}
