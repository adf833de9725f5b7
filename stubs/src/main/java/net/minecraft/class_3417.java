// Stand-in for Minecraft 1.21.1's SoundEvents (sound.SoundEvents), written from the mod's calls: the sounds it plays, registered by vanilla id.
package net.minecraft;

/**
 * Only these twelve sounds are registered in this stub, where Minecraft registers every vanilla
 * sound.
 */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14624 = reference("block.note_block.bass");
    public static final class_3414 field_14703 = register("block.beacon.activate");
    public static final class_6880.class_6883<class_3414> field_15015 = reference("ui.button.click");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_17481 = register("item.book.page_turn");
    public static final class_3414 field_26940 = register("block.amethyst_block.place");
    public static final class_3414 field_14718 = register("block.wood.place");
    public static final class_3414 field_14574 = register("block.stone.place");
    public static final class_3414 field_14653 = register("block.grass.place");
    public static final class_3414 field_14609 = register("block.gravel.place");
    public static final class_3414 field_15167 = register("block.metal.place");
    public static final class_3414 field_15144 = register("block.sand.place");

    private static class_3414 register(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_10230(class_7923.field_41172, key, class_3414.method_47908(key));
    }
    private static class_6880.class_6883<class_3414> reference(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, key, class_3414.method_47908(key));
    }
}
