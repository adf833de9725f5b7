package com.privino.thedreamtable.screen;

import com.privino.thedreamtable.DreamTableConfig;
import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.block.entity.TableSession;
import com.privino.thedreamtable.farm.BuildPace;
import com.privino.thedreamtable.farm.FarmLoader;
import com.privino.thedreamtable.farm.FarmTemplate;
import com.privino.thedreamtable.farm.FarmTemplates;
import com.privino.thedreamtable.farm.MaterialSpec;
import com.privino.thedreamtable.farm.MaterialSwaps;
import com.privino.thedreamtable.registry.ModBlocks;
import com.privino.thedreamtable.registry.ModScreenHandlers;
import com.privino.thedreamtable.screen.page.ProjectState;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_5218;

/**
 * The table's screen handler. The server reads its state off the player's
 * session at the {@link DreamTableBlockEntity}; the client works from the nine
 * synced property values plus previews the screen sets locally.
 */
public class DreamTableScreenHandler extends class_1703 {

    /**
     * Page ids travel to the client through property 0, so both sides must use the same numbers.
     */
    public static final int PAGE_SELECT = 0;
    public static final int PAGE_WORK = 1;
    public static final int PAGE_REQUIREMENTS = 2;
    public static final int PAGE_SCHEMES = 3;
    public static final int PAGE_OPTIONS = 4;
    public static final int PAGE_MATERIALS = 5;
    public static final int PAGE_SWAP = 6;
    public static final int PAGE_SPEED = 7;

    /** The page listing the player's loaded farms. */
    public static final int PAGE_LOADED = 8;

    /** One loaded farm's card. */
    public static final int PAGE_FARM = 9;

    /** The first farm category page; each category follows in order. */
    public static final int PAGE_CATEGORY = 10;

    // Button ids the client sends and the server's TableButtons.press understands.
    public static final int BUTTON_REQUIREMENTS = 100;
    public static final int BUTTON_BUILD = 101;
    public static final int BUTTON_DISCARD = 102;
    public static final int BUTTON_BACK = 103;
    public static final int BUTTON_MENU = 104;
    public static final int BUTTON_PAUSE = 105;
    public static final int BUTTON_SCHEMES = 110;
    public static final int BUTTON_SCHEMES_BACK = 111;
    public static final int BUTTON_OPTIONS = 120;
    public static final int BUTTON_OPTIONS_BACK = 121;
    public static final int BUTTON_SPEED_OPEN = 140;
    public static final int BUTTON_SPEED_BACK = 141;

    public static final int BUTTON_LOADED_FARMS = 145;
    public static final int BUTTON_LOADED_BACK = 146;
    public static final int BUTTON_FARM_OPEN = 147;
    public static final int BUTTON_FARM_BACK = 148;

    /**
     * Category ids take one per category from here, so at most ten categories fit before
     * BUTTON_CATEGORY_BACK at 170.
     */
    public static final int BUTTON_CATEGORY = 160;

    public static final int BUTTON_CATEGORY_BACK = 170;

    public static final int BUTTON_MATERIALS = 130;
    public static final int BUTTON_MATERIALS_BACK = 131;
    public static final int BUTTON_SWAP_BACK = 132;
    public static final int BUTTON_PACE = 150; // + level 0..2 -> 150..152
    /** A level button on the percent-pace screen: BUTTON_PACE_CUSTOM + percent. */
    public static final int BUTTON_PACE_CUSTOM = 3000;
    /**
     * Scheme ordinals can run only up to 799, because 1000 starts the swap ids.
     */
    public static final int BUTTON_SCHEME = 200; // + the clicked imported scheme's ordinal
    public static final int BUTTON_SWAP_OPEN = 1000; // + material index
    public static final int BUTTON_SWAP_PICK = 2000; // + option index

    /**
     * Care ids are id blocks of FARM_BUTTONS: repair 5000..5999, take down 6000..6999, forget
     * 7000..7999, each plus the farm index.
     */
    public static final int BUTTON_FARM_REPAIR = 5000;

    public static final int BUTTON_FARM_TAKE_DOWN = 6000;

    public static final int BUTTON_FARM_FORGET = 7000;

    /** Size of each farm-care button's id block. */
    public static final int FARM_BUTTONS = 1000;

    /**
     * Binds world and table position, for use checks and for finding the session.
     */
    private final class_3914 context;
    /**
     * On the client the properties return local fields rather than reading a session.
     */
    private final boolean client;
    private final UUID playerId;

    // Synced state, pushed to the client through the property array.
    private String selectedFarm;
    private int page;
    private int buildIndex;
    private int phase;
    private int total;
    private int pace = BuildPace.DEFAULT;
    private int blocksPerSecond;
    /**
     * This is only a starting value until the server pushes property 6.
     */
    private int maxRate = 256;
    private int loadedFarms;
    private int loadedLimit;

    /** The material whose swap page the client previews, or -1. */
    private int previewSwap = -1;

    /** Opens onto an existing table session. */
    public DreamTableScreenHandler(int syncId, class_1661 inv, TableSession table) {
        // The session's phase string becomes the int that property 2 carries.
        this(syncId, inv, table.getPos(), table.getMaterials(), table.getSelectedFarm(),
                table.getPage(), phaseOf(table.getPhase()), table.getBuildIndex());
    }

    /** Opens from the data sent along with the screen, over a fresh material inventory. */
    public DreamTableScreenHandler(int syncId, class_1661 inv, OpenData data) {
        // The client gets an empty 54-slot inventory so its slot indices line up with the
        // server's; contents arrive through slot sync.
        this(syncId, inv, data.pos(), new class_1277(54),
                data.farm(), data.page(), data.phase(), data.index());
    }

    /** Both entry points add the slots and properties in the same order, so the
     * client and the server agree on them. */
    private DreamTableScreenHandler(int syncId, class_1661 inv, class_2338 pos,
                                    class_1263 materials, String farm, int page, int phase, int buildIndex) {
        super(ModScreenHandlers.DREAM_TABLE, syncId);
        this.context = class_3914.method_17392(inv.field_7546.method_37908(), pos);
        this.client = inv.field_7546.method_37908().method_8608();
        this.playerId = inv.field_7546.method_5667();
        // A missing farm is stored as empty, which FarmTemplates.get treats as no template.
        this.selectedFarm = farm == null ? "" : farm;
        this.page = page;
        this.phase = phase;
        this.buildIndex = buildIndex;
        this.total = totalFor(this.selectedFarm);

        // Slot order is fixed: materials 0..53, then the 27 main slots, then the hotbar;
        // quick-move relies on the 54 boundary.
        addSlots(inv, materials);
        method_17360(new Properties());
    }

    private void addSlots(class_1661 inv, class_1263 materials) {
        for (int i = 0; i < 54; i++) {
            method_7621(new MaterialSlot(materials, i, DreamTableLayout.materialX(i), DreamTableLayout.materialY(i), this));
        }

        // The player inventory sits below the selected farm's material rows.
        FarmTemplate farm = FarmTemplates.get(selectedFarm);
        int left = DreamTableLayout.inventoryX();
        // The inventory's height is fixed from the farm selected at open time; a later farm change
        // does not move these slots.
        int top = DreamTableLayout.inventoryY(farm == null ? 0 : farm.materials().size());

        // Main grid, then the hotbar below it.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices are 9..35, for example row 2, col 8 is 8 + 18 + 9 = 35.
                method_7621(new PlayerSlot(inv, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 4 px below the three 18 px rows (54 px).
            method_7621(new PlayerSlot(inv, col, left + col * 18, top + 54 + 4));
        }
    }

    public String getSelectedFarm() {
        return selectedFarm;
    }

    public int getPage() {
        return page;
    }

    public int getBuildIndex() {
        return buildIndex;
    }

    public int getPhase() {
        return phase;
    }

    public int getTotal() {
        return total;
    }

    public int getPace() {
        // Whatever value arrived or was previewed is run through BuildPace.valid before use.
        return BuildPace.valid(pace);
    }

    public int getBlocksPerSecond() {
        // 0 means the server has not pushed a rate, so one is derived from pace and the synced
        // cap.
        return blocksPerSecond > 0 ? blocksPerSecond : blocksPerSecondAt(getPace());
    }

    public int getLoadedFarms() {
        return loadedFarms;
    }

    public int getLoadedLimit() {
        return loadedLimit;
    }

    /** The blocks per second a pace level gives under the synced cap. */
    public int blocksPerSecondAt(int pace) {
        return BuildPace.blocksPerSecond(pace, maxRate);
    }

    /** How much of a material the table reports as deposited. */
    public int deposited(int slot) {
        TableSession t = table();
        return t == null ? 0 : t.deposited(slot);
    }

    /** How much of a material the table reports as supplied. */
    public int supplied(int slot) {
        TableSession t = table();
        return t == null ? 0 : t.supplied(slot);
    }

    /** The spec behind a material slot, resolved from the selected farm. */
    public MaterialSpec material(int slot) {
        FarmTemplate farm = FarmTemplates.get(selectedFarm);
        if (farm == null || slot < 0 || slot >= farm.materials().size()) return null;
        return farm.materials().get(slot);
    }

    /** What a material slot currently shows: its required item, or the swap's. */
    public class_1792 materialItem(int slot) {
        MaterialSpec spec = material(slot);
        if (spec == null) return null;
        TableSession t = table();
        return t == null ? spec.item() : t.resolve(spec.item());
    }

    /** Every viable substitute for a slot, in the order the options page lists them. */
    public List<class_1792> swapOptions(int slot) {
        MaterialSpec spec = material(slot);
        return spec == null ? List.of() : MaterialSwaps.options(FarmTemplates.get(selectedFarm), spec.item());
    }

    public boolean canSwap(int slot) {
        TableSession t = table();
        return t != null && t.canSwap(slot) && !swapOptions(slot).isEmpty();
    }

    /** The material index a swap page is editing, or -1 if none. */
    public int getSwapMaterial() {
        // On the client a preview wins over the session until previewSwap(-1) clears it.
        if (client && previewSwap >= 0) return previewSwap;
        TableSession t = table();
        return t == null ? -1 : t.getSwapMaterial();
    }

    public void previewSwap(int slot) {
        previewSwap = slot;
    }

    /** Shows a picked pace before the server confirms it. */
    public void previewPace(int level) {
        pace = BuildPace.valid(level);
    }

    /** Shows a page and its farm before the server confirms them. */
    public void preview(String farm, int page) {
        // Only the farm, page and total change; slot positions stay as laid out at open.
        selectedFarm = farm;
        this.page = page;
        total = totalFor(farm);
    }

    public class_2338 getTablePos() {
        return context.method_17396((world, pos) -> pos, class_2338.field_10980);
    }

    @Override
    public boolean method_7604(class_1657 player, int button) {
        TableSession table = table();
        // Only a server player with a live session and in use range gets past this; client presses
        // return false.
        if (!method_7597(player) || !(player instanceof class_3222 sp) || table == null) return false;
        // Refresh the imported schemes before a button reads them.
        FarmTemplates.reloadImports(sp.method_51469().method_8503().method_27050(class_5218.field_24188));
        if (!TableButtons.press(table, sp, button)) return false;
        // Brings the handler's own fields in line with the session right after the press.
        copyFrom(table);
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Items only move on the requirements page.
        if (page != DreamTableScreenHandler.PAGE_REQUIREMENTS) return class_1799.field_8037;

        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;

        class_1799 stack = slot.method_7677();
        // The copy is taken first because insertion shrinks the stack in place; it reports what
        // was there.
        class_1799 copy = stack.method_7972();

        // Materials go to the player slots filled from the end, so the hotbar comes first; player
        // items go forward into materials 0..53.
        boolean moved = index < 54
                ? method_7616(stack, 54, this.field_7761.size(), true)
                : method_7616(stack, 0, 54, false);
        if (!moved) {
            return class_1799.field_8037;
        }

        // A drained slot is cleared; a partly moved one only gets marked changed.
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }

        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Fails once the block at the table position is no longer a Dream Table or the player is
        // out of range.
        return method_17695(context, player, ModBlocks.DREAM_TABLE);
    }

    /**
     * Unknown phases, including "idle", map to 0; these numbers are what property 2 carries.
     */
    public static int phaseOf(String phase) {
        return switch (phase) {
            case DreamTableBlockEntity.PHASE_BUILDING -> ProjectState.BUILDING;
            case DreamTableBlockEntity.PHASE_BLOCKED -> ProjectState.BLOCKED;
            case DreamTableBlockEntity.PHASE_DONE -> ProjectState.DONE;
            case DreamTableBlockEntity.PHASE_NEED -> ProjectState.WAITING;
            case DreamTableBlockEntity.PHASE_PAUSED -> ProjectState.PAUSED;
            default -> ProjectState.IDLE;
        };
    }

    private void copyFrom(TableSession table) {
        selectedFarm = table.getSelectedFarm();
        page = table.getPage();
        phase = phaseOf(table.getPhase());
        buildIndex = table.getBuildIndex();
        total = table.totalSteps();
        pace = table.build().pace();
        blocksPerSecond = table.build().blocksPerSecond();
        maxRate = DreamTableConfig.maxBlocksPerSecond();
    }

    /** The player's session at the table, if the block there is still a Dream Table. */
    private TableSession table() {
        // A one-element array lets the lambda hand back its result; null when the block entity
        // there is not a Dream Table.
        TableSession[] found = new TableSession[1];
        context.method_17393((world, pos) -> {
            class_2586 be = world.method_8321(pos);
            if (be instanceof DreamTableBlockEntity t) found[0] = t.session(playerId);
        });
        return found[0];
    }

    /** The number of farms the loader holds for this player, counted on the server. */
    private int loadedFarmsOnServer() {
        int[] count = {0};
        context.method_17393((world, pos) -> {
            // Without a server, for example on the client, the count stays 0.
            if (world.method_8503() != null) count[0] = FarmLoader.of(world.method_8503()).loadedCount(playerId);
        });
        return count[0];
    }

    private static int totalFor(String farmId) {
        FarmTemplate farm = FarmTemplates.get(farmId);
        // An unknown farm has 0 steps.
        return farm == null ? 0 : farm.steps().size();
    }

    /** The synced state, read fresh off the table on the server and off the last
     * values the server pushed on the client. */
    private final class Properties implements class_3913 {
        @Override
        public int method_17390(int index) {
            // On the server each read goes to the live session, so syncing catches changes made
            // outside button presses.
            TableSession t = client ? null : table();
            if (t != null) {
                return switch (index) {
                    case 0 -> t.getPage();
                    case 1 -> t.getBuildIndex();
                    case 2 -> phaseOf(t.getPhase());
                    case 3 -> t.totalSteps();
                    case 4 -> t.build().pace();
                    case 5 -> t.build().blocksPerSecond();
                    case 6 -> DreamTableConfig.maxBlocksPerSecond();
                    // Queries the loader on every read of this property.
                    case 7 -> loadedFarmsOnServer();
                    case 8 -> DreamTableConfig.maxLoadedFarms();
                    default -> 0;
                };
            }
            // On the client, or on the server without a session, the last stored values are used.
            return switch (index) {
                case 0 -> page;
                case 1 -> buildIndex;
                case 2 -> phase;
                case 3 -> total;
                case 4 -> pace;
                case 5 -> blocksPerSecond;
                case 6 -> maxRate;
                case 7 -> loadedFarms;
                case 8 -> loadedLimit;
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0 -> page = value;
                case 1 -> buildIndex = value;
                case 2 -> phase = value;
                case 3 -> total = value;
                case 4 -> pace = value;
                case 5 -> blocksPerSecond = value;
                case 6 -> maxRate = value;
                case 7 -> loadedFarms = value;
                case 8 -> loadedLimit = value;
            }
        }

        @Override
        public int method_17389() {
            // Must match the nine indices handled in both switches on both sides.
            return 9;
        }
    }

    /** A player inventory slot that is enabled only on the requirements page. */
    private final class PlayerSlot extends class_1735 {
        private PlayerSlot(class_1661 inv, int index, int x, int y) {
            super(inv, index, x, y);
        }

        @Override
        public boolean method_7682() {
            return page == PAGE_REQUIREMENTS;
        }
    }
}
