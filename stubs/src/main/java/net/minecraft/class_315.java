// Stand-in for Minecraft 1.21.1's GameOptions (client.option.GameOptions): the use key (right mouse button).
package net.minecraft;

public class class_315 {
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
}
