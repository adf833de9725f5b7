// Stand-in for Minecraft 1.21.1's BlockSoundGroup (sound.BlockSoundGroup), written from the mod's calls: the place sound of each group.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11547 = new class_2498(class_3417.field_14718);
    public static final class_2498 field_11544 = new class_2498(class_3417.field_14574);
    public static final class_2498 field_11535 = new class_2498(class_3417.field_14653);
    public static final class_2498 field_11529 = new class_2498(class_3417.field_14609);
    public static final class_2498 field_11533 = new class_2498(class_3417.field_15167);
    public static final class_2498 field_11526 = new class_2498(class_3417.field_15144);
    private final class_3414 placeSound;

    private class_2498(class_3414 placeSound) { this.placeSound = placeSound; }

    public class_3414 method_10598() { return placeSound; }
}
