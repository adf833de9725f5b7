package com.privino.thedreamtable.block.entity;

import com.privino.thedreamtable.farm.FarmAreas;
import com.privino.thedreamtable.farm.FarmBuilder;
import com.privino.thedreamtable.farm.FarmDismantler;
import com.privino.thedreamtable.farm.FarmSite;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

/**
 * The build session saved on one Dream Table.
 *
 * <p>The state is split by concern: {@link MaterialDesk} (the delivered materials and swaps), {@link
 * BuildProgress} (step cursor, phase, pace), {@link FarmPlacement} (the frame), {@link
 * SessionAreas} (the claimed areas), {@link SessionBuild} (the ticking build) — all of it is saved
 * through {@link #write} / {@link #read} on the table's NBT.
 */
public final class TableSession {
    private static final int MAX_SKIPS_PER_TICK = 4096;

    private final DreamTableBlockEntity table;
    private final MaterialDesk desk;
    /**
     * Field initializers run in order. areas and build must stay below progress, and build below
     * areas, or they receive null.
     */
    private final BuildProgress progress = new BuildProgress();
    private final FarmPlacement placement = new FarmPlacement();
    private final SessionAreas areas = new SessionAreas(this);
    private final SessionBuild build = new SessionBuild(this, progress, areas);
    private UUID player;
    private String selectedFarm = "";
    /** The farm-list page last viewed. */
    private int page;
    private boolean requirementsBoard;
    /** The material row being swapped, or -1 for none. */
    private int swapMaterial = -1;
    private boolean clientDirty = true;

    TableSession(DreamTableBlockEntity table, UUID player) {
        this.table = table;
        this.player = player;
        // The desk reads the current farm through template(), so it follows later farm changes.
        // Desk edits mark the table changed and resync the screen.
        this.desk = new MaterialDesk(this::template, this::sync);
    }

    public UUID player() { return player; }

    DreamTableBlockEntity table() { return table; }

    void adopt(UUID newPlayer) { this.player = newPlayer; }

    boolean isEmpty() {
        return selectedFarm.isEmpty() && !desk.anyDelivered();
    }

    // -- accessors --------------------------------------------------------------------------------

    public class_2338 getPos() { return table.method_11016(); }

    public class_2680 getCachedState() { return table.method_11010(); }

    public UUID getOwner() { return player; }

    public class_3222 onlineOwner(class_3218 level) {
        // Null when the owner is not online.
        return level.method_8503().method_3760().method_14602(player);
    }

    // -- tick -------------------------------------------------------------------------------------

    void tick(class_3218 level) {
        // A session whose farm left the catalog is discarded and its materials handed back.
        if (retired()) {
            class_3222 owner = onlineOwner(level);
            if (owner != null) {
                discard(owner);
                owner.method_7353(class_2561.method_43471("gui.the_dream_table.farm_retired"), false);
            }
            return;
        }
        build.tick(level);
    }

    /** A chosen farm that is neither imported nor in the catalog: the session can never be seen
        through and must be discarded. */
    private boolean retired() {
        // An imported farm is never retired, even while its template is unavailable.
        return !selectedFarm.isEmpty() && !FarmTemplates.isImported(selectedFarm)
                && template() == null;
    }

    // -- farm choice ------------------------------------------------------------------------------

    public String getSelectedFarm() { return selectedFarm; }

    public FarmTemplate template() { return FarmTemplates.get(selectedFarm); }

    public void setSelectedFarm(String farmId) {
        // The area is released first, while the old farm is still selected.
        releaseArea();
        // Null becomes "", so isEmpty() and retired() treat it as no farm.
        this.selectedFarm = farmId == null ? "" : farmId;
        this.requirementsBoard = false;
        desk.reset();
        progress.reset(false);
        this.swapMaterial = -1;
        placement.clear();
        sync();
    }

    /** True if any work - a build, a placement, or a delivered cost - would be lost by leaving. */
    public boolean hasProgress() {
        // A finished build never counts as work to lose, even with materials still on the desk.
        return !progress.is(DreamTableBlockEntity.PHASE_DONE) && (progress.busy() || placement.placed() || desk.anyDelivered());
    }

    public int getPage() { return page; }

    public void setPage(int page) { this.page = page; sync(); }

    public boolean isRequirementsBoard() { return requirementsBoard; }

    public void setRequirementsBoard(boolean board) { this.requirementsBoard = board; sync(); }

    // -- materials, swaps, placement ------------------------------------------------------------

    public class_1277 getMaterials() { return desk.slots(); }

    public class_1792 resolve(class_1792 item) { return desk.resolve(item); }

    public class_2680 swapState(class_2680 state) { return desk.swapState(state); }

    Map<class_1792, class_1792> swaps() { return desk.swaps(); }

    void restoreSwaps(Map<class_1792, class_1792> saved) {
        desk.restoreSwaps(saved);
        sync();
    }

    public String swapKey() {
        // Entries are sorted, so the same swaps give the same key whatever the map order, e.g.
        // "minecraft:oak_planks>minecraft:spruce_planks;" per swap.
        StringBuilder key = new StringBuilder();
        desk.swaps().entrySet().stream()
                .map(entry -> class_7923.field_41178.method_10221(entry.getKey())
                        + ">" + class_7923.field_41178.method_10221(entry.getValue()))
                .sorted()
                .forEach(line -> key.append(line).append(';'));
        return key.toString();
    }

    public List<class_1792> swapOptions(int materialIndex) {
        return desk.swapOptions(materialIndex);
    }

    /** A material row can swap only while the build is idle at its first step and the row is
     * still untouched on the desk. */
    public boolean canSwap(int materialIndex) {
        FarmTemplate template = template();
        // The index is bounds-checked against the template's materials before the desk is asked
        // about it.
        return template != null && materialIndex >= 0 && materialIndex < template.materials().size()
                && progress.is(DreamTableBlockEntity.PHASE_IDLE) && progress.index() == 0 && desk.untouched(materialIndex);
    }

    public boolean setSwap(int materialIndex, int choice) {
        // Nothing on the desk changes when swapping is locked.
        if (!canSwap(materialIndex) || !desk.swap(materialIndex, choice)) return false;
        sync();
        return true;
    }

    public int getSwapMaterial() { return swapMaterial; }

    public void setSwapMaterial(int materialIndex) {
        this.swapMaterial = materialIndex;
        sync();
    }

    public boolean hasAnchor() { return placement.placed(); }

    public class_2338 getFarmAnchor() { return placement.anchor(); }

    public class_2350 getFarmFacing() { return placement.facing(); }

    public void setPlacement(class_2338 anchor, class_2350 facing) {
        placement.set(anchor, facing);
        sync();
    }

    void clearPlacement() {
        placement.clear();
        sync();
    }

    public String problemAt(class_3218 level, class_3222 asker, FarmSite site) {
        FarmTemplate template = template();
        return template == null ? null : areas.problemAt(level, asker, site, template);
    }

    public int existingPercent(class_3218 level, FarmSite site) {
        FarmTemplate template = template();
        return template == null ? 0 : areas.existingPercent(level, site, template);
    }

    // -- build ------------------------------------------------------------------------------------

    public String getPhase() { return progress.phase(); }

    public boolean isBusy() { return progress.busy(); }

    public SessionBuild build() { return build; }

    public int getBuildIndex() { return progress.index(); }

    public int totalSteps() {
        FarmTemplate template = template();
        return template == null ? 0 : template.steps().size();
    }

    // -- materials --------------------------------------------------------------------------------

    /** Takes what the player holds onto the requirements board; true if anything was accepted. */
    public boolean offerFromHand(class_1657 player) {
        if (!requirementsBoard || template() == null) return false;
        // The main hand is used unless it is empty; then the off hand is used.
        class_1268 hand = player.method_5998(class_1268.field_5808).method_7960()
                ? class_1268.field_5810 : class_1268.field_5808;
        class_1799 held = player.method_5998(hand);
        boolean creative = player.method_31549().field_7477;
        int accepted = desk.accept(held, creative);
        if (accepted <= 0) return false;
        // A creative player keeps the held stack; only the desk gains.
        if (!creative) held.method_7934(accepted);
        sync();
        // The level can be null before the table is placed in a world, so the sound is skipped
        // then.
        if (table.method_10997() != null) {
            table.method_10997().method_8396(null, getPos(), class_3417.field_15197,
                    class_3419.field_15245, 0.5F, 1.15F);
        }
        player.method_6104(hand);
        // Delivering what a build waiting on materials needs starts it again.
        if (player instanceof class_3222 serverPlayer && progress.is(DreamTableBlockEntity.PHASE_NEED) && nextStepReady()) {
            build.begin(serverPlayer, false);
        }
        return true;
    }

    private boolean nextStepReady() {
        FarmTemplate template = template();
        // A cursor at or past the last step has nothing left to pay for.
        if (template == null || progress.index() >= template.steps().size()) return false;
        class_1792 cost = template.steps().get(progress.index()).item();
        // A step with no item cost is always ready.
        return cost == null || desk.has(cost);
    }

    public boolean hasAllMaterials() {
        return desk.complete();
    }

    public int deposited(int index) { return desk.deposited(index); }

    public int supplied(int index) { return desk.supplied(index); }

    public int stored(class_1792 base) { return desk.stored(base); }

    public boolean hasMaterial(class_1792 base) { return desk.has(base); }

    public boolean spendMaterial(class_1792 base) {
        boolean paid = desk.spend(base);
        // The table is marked changed even when nothing was paid.
        table.method_5431();
        return paid;
    }

    /** Close the session: a partly built farm starts dismantling, then materials and state return. */
    public void discard(class_1657 player) {
        FarmTemplate template = template();
        // Only a partly built, unfinished farm in a server level is dismantled. At step 0 nothing
        // was placed.
        if (table.method_10997() instanceof class_3218 level
                && template != null && !progress.is(DreamTableBlockEntity.PHASE_DONE) && progress.index() > 0) {
            if (!progress.matches(template.signature())) {
                // The farm's steps changed since this build placed, so it is not dismantled by the new list.
                player.method_7353(class_2561.method_43471("gui.the_dream_table.discard_changed"), true);
            } else {
                FarmSite site = FarmBuilder.site(this);
                FarmDismantler dismantler = new FarmDismantler(this.player, selectedFarm, template.signature(),
                        site, desk.swaps(), progress.placedSteps(), progress.paidSteps(), progress.index());
                // The dismantler claims the footprint under its own key before releaseArea() drops
                // the session's claim. This keeps the ground claimed while it is torn down.
                FarmAreas.of(level).claim(dismantler.areaKey(), site.footprint(template));
                table.startDismantling(dismantler);
                player.method_7353(class_2561.method_43471("gui.the_dream_table.dismantling"), true);
            }
        }
        releaseArea();
        // Materials go back to the player before desk.reset() clears the desk.
        desk.returnAll(player.method_37908(), getPos(), player);
        progress.reset(true);
        page = 0;
        selectedFarm = "";
        requirementsBoard = false;
        desk.reset();
        swapMaterial = -1;
        placement.clear();
        sync();
    }

    /** Spill anything left on the desk at the table. */
    void dropMaterials(class_1937 level) {
        // With no player, everything is spilled at the table's position.
        desk.returnAll(level, getPos(), null);
    }

    private void releaseArea() {
        if (table.method_10997() instanceof class_3218 level) areas.release(level);
    }

    // -- NBT --------------------------------------------------------------------------------------

    void write(class_2487 tag, class_7225.class_7874 registries) {
        tag.method_10582("SelectedFarm", selectedFarm);
        tag.method_10569("Page", page);
        tag.method_10556("RequirementsBoard", requirementsBoard);
        tag.method_10569("SwapMaterial", swapMaterial);
        tag.method_10556("FinishedRecorded", areas.finishedRecorded());
        desk.write(tag, registries);
        progress.write(tag);
        placement.write(tag);
    }

    /** The part of the session the client reads. */
    class_2487 writeForClient() {
        class_2487 tag = new class_2487();
        tag.method_10582("SelectedFarm", selectedFarm);
        tag.method_10556("RequirementsBoard", requirementsBoard);
        tag.method_10569("SwapMaterial", swapMaterial);
        desk.writeForClient(tag);
        progress.writeForClient(tag);
        placement.write(tag);
        return tag;
    }

    void read(class_2487 tag, class_7225.class_7874 registries) {
        selectedFarm = tag.method_10558("SelectedFarm");
        page = tag.method_10550("Page");
        requirementsBoard = tag.method_10577("RequirementsBoard");
        // Tag type 3 is an int tag. A missing entry becomes -1 (no row) rather than 0, which is a
        // real row.
        swapMaterial = tag.method_10573("SwapMaterial", 3) ? tag.method_10550("SwapMaterial") : -1;
        areas.restoreFinishedRecorded(tag.method_10577("FinishedRecorded"));
        progress.read(tag);
        placement.read(tag);
        // The desk is read after SelectedFarm, so template() already gives the loaded farm.
        desk.read(tag, registries);
    }

    UUID savedOwner() { return progress.owner(); }

    boolean takeClientDirty() {
        // Reads and clears the flag, so each change triggers a single sync.
        boolean dirty = clientDirty;
        clientDirty = false;
        return dirty;
    }

    /** Mark the session changed so the next takeClientDirty() sends a fresh sync. */
    void markClientDirty() { clientDirty = true; }

    // -- shared helpers ---------------------------------------------------------------------

    void tell(class_2561 message) {
        table.tell(player, message);
    }

    /** Something the screen shows changed: the table is marked for saving, and the next
     * takeClientDirty() sends a fresh sync. */
    void sync() {
        clientDirty = true;
        table.method_5431();
    }
}
