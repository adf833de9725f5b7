/*
 * Decodes a structure compound built by hand through TemplateCodec, then checks the template's
 * step order, material lines and signature, MaterialSwaps on it, FarmTemplates' import of
 * structure files from a world folder, and that the built-in catalog is complete. The structure
 * puts eight block entries over a five-name palette, with air, an unknown name and an out-of-range
 * index mixed in, plus one cow. The game is bootstrapped once before any block or item is looked
 * up.
 */
package com.privino.thedreamtable.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The catalog's rules: step order, material lines, signatures, swaps and imported structure files. */
class FarmCatalogTest {
    /** Palette indexes: cane, sand, bricks, air, a block this game lacks; index 9 is out of range. */
    private static final String[] PALETTE = {"minecraft:sugar_cane", "minecraft:sand", "minecraft:stone_bricks",
            "minecraft:air", "minecraft:no_such_block"};
    /** Out of order and away from 0, 0, 0: cane top, planted cane, sand, bricks, air, unknown, bad index, bricks. */
    private static final int[][] BLOCKS = {{11, 7, 3, 0}, {11, 6, 3, 0}, {11, 5, 3, 1}, {12, 5, 3, 2},
            {10, 6, 3, 3}, {12, 6, 3, 4}, {10, 5, 4, 9}, {10, 5, 3, 2}};

    @BeforeAll
    static void bootstrap() {
        class_2966.method_12851();
    }

    @Test
    void stepsGoBottomLayerFirstAndMaterialsAreOneLinePerItemWithoutGrowth() {
        FarmTemplate template = TemplateCodec.decode("t", structure(PALETTE));
        // Positions are shifted by the lowest corner, 10 5 3. The bricks at 10 5 3 become 0,0,0,
        // the sand at 11 5 3 becomes 1,0,0, and the cane at 11 6 3 and 11 7 3 becomes 1,1,0 and
        // 1,2,0. Air, the unknown name and index 9 give no step. The cow comes after the bottom
        // layer's blocks and before the layer above. substring(10) drops the ten characters of
        // "minecraft:".
        assertEquals(List.of("0,0,0 stone_bricks", "1,0,0 sand", "2,0,0 stone_bricks", "0,0,0 cow", "1,1,0 sugar_cane",
                "1,2,0 sugar_cane"), template.steps().stream().map(step -> step.x() + "," + step.y() + "," + step.z() + " "
                + (step.isEntity() ? step.entity().method_10558("id").substring(10)
                : class_7923.field_41175.method_10221(step.state().method_26204()).method_12832())).toList());
        // The two bricks form one line of two. The cane takes two steps but counts once, and the
        // cow adds no line.
        assertEquals(List.of("stone_bricks x2", "sand x1", "sugar_cane x1"), template.materials().stream()
                .map(line -> class_7923.field_41178.method_10221(line.item()).method_12832() + " x" + line.count()).toList());
    }

    @Test
    void signatureIsNonZeroSurvivesTheCodecAndChangesWithTheSteps() {
        FarmTemplate template = TemplateCodec.decode("t", structure(PALETTE));
        // The round trip through encode and decode must keep both the signature and the materials.
        FarmTemplate again = TemplateCodec.decode("t", TemplateCodec.encode(template));
        assertNotEquals(0L, template.signature());
        assertEquals(template.signature(), again.signature());
        assertEquals(template.materials(), again.materials());
        String[] changed = PALETTE.clone();
        // Palette entry 2 is used by both brick blocks, so both become cobblestone while every
        // position stays the same.
        changed[2] = "minecraft:cobblestone";
        assertNotEquals(template.signature(), TemplateCodec.decode("t", structure(changed)).signature());
    }

    @Test
    void swapOptionsPutTheOriginalFirstAndApplyCarriesPropertiesOver() {
        FarmTemplate template = TemplateCodec.decode("t", structure(PALETTE));
        // The asked-for fence leads the list, while sugar cane has no options and gets an empty
        // list.
        assertEquals(List.of(item("birch_fence"), item("oak_fence"), item("spruce_fence")),
                MaterialSwaps.options(template, item("birch_fence")));
        assertTrue(MaterialSwaps.options(template, item("sugar_cane")).isEmpty());
        class_2680 gate = state("oak_fence_gate", "facing", "east", "open", "true");
        Map<class_1792, class_1792> swaps = Map.of(item("oak_fence_gate"), item("spruce_fence_gate"));
        // The two states are built separately, so they are compared by TemplateCodec.key rather
        // than by instance; facing and open must survive the swap.
        assertEquals(TemplateCodec.key(state("spruce_fence_gate", "facing", "east", "open", "true")),
                TemplateCodec.key(MaterialSwaps.apply(gate, swaps)));
        class_2680 sand = state("sand");
        // A block whose item has no entry in the map comes back as the very same state.
        assertSame(sand, MaterialSwaps.apply(sand, swaps));
    }

    @Test
    void structureFilesInTheWorldImportAsNbtIdsAndUnreadableOnesAreLeftOut(@TempDir Path world) throws Exception {
        Path folder = Files.createDirectories(world.resolve("generated/minecraft/structures"));
        class_2507.method_30614(structure(PALETTE), folder.resolve("pen.nbt"));
        // Text in a .nbt file and a file with another extension; the check below expects neither
        // to appear and the reload not to fail.
        Files.writeString(folder.resolve("broken.nbt"), "not a structure");
        Files.writeString(folder.resolve("notes.txt"), "not a structure either");
        FarmTemplates.reloadImports(world);
        // The valid file's id is nbt: plus its file name without the extension.
        assertEquals(List.of("nbt:pen"), FarmTemplates.imported().stream().map(FarmOptions.FarmOption::id).toList());
    }

    @Test
    void everyBuiltInFarmHasADesignAndEveryCategoryAFarm() {
        FarmTemplates.load();
        for (FarmOptions.FarmOption option : FarmOptions.ALL) {
            FarmTemplate template = FarmTemplates.get(option.id());
            assertTrue(template != null && !template.materials().isEmpty(), option.id());
        }
        for (FarmOptions.Category category : FarmOptions.Category.values()) {
            assertFalse(category.farms().isEmpty(), category.name());
        }
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(path));
    }

    /**
     * Builds a state as a structure palette stores one, a Name plus a Properties compound, and
     * lets TemplateCodec.state read it. Properties come in name, value pairs, so an odd count
     * throws at properties[i + 1].
     */
    private static class_2680 state(String path, String... properties) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", "minecraft:" + path);
        class_2487 values = new class_2487();
        for (int i = 0; i < properties.length; i += 2) {
            values.method_10582(properties[i], properties[i + 1]);
        }
        nbt.method_10566("Properties", values);
        return TemplateCodec.state(nbt);
    }

    /** A structure file as a structure block saves it: BLOCKS over the palette, and a cow in the bottom layer. */
    private static class_2487 structure(String[] names) {
        // Palette entries carry only a Name, and each BLOCKS row's fourth value indexes them.
        class_2499 palette = new class_2499();
        for (String name : names) {
            class_2487 entry = new class_2487();
            entry.method_10582("Name", name);
            palette.add(entry);
        }
        class_2499 blocks = new class_2499();
        for (int[] block : BLOCKS) {
            class_2487 entry = new class_2487();
            entry.method_10566("pos", ints(block[0], block[1], block[2]));
            // The index is stored unchecked, so the seventh row's 9 reaches the decoder past the
            // five-entry palette.
            entry.method_10569("state", block[3]);
            blocks.add(entry);
        }
        class_2487 cow = new class_2487();
        // The cow stands at 10 5 3, the same spot as the bricks that become 0,0,0, and its nbt
        // carries only an id.
        cow.method_10566("blockPos", ints(10, 5, 3));
        class_2487 data = new class_2487();
        data.method_10582("id", "minecraft:cow");
        cow.method_10566("nbt", data);
        class_2499 entities = new class_2499();
        entities.add(cow);
        class_2487 nbt = new class_2487();
        nbt.method_10566("palette", palette);
        nbt.method_10566("blocks", blocks);
        nbt.method_10566("entities", entities);
        return nbt;
    }

    private static class_2499 ints(int x, int y, int z) {
        class_2499 list = new class_2499();
        list.add(class_2497.method_23247(x));
        list.add(class_2497.method_23247(y));
        list.add(class_2497.method_23247(z));
        return list;
    }
}
