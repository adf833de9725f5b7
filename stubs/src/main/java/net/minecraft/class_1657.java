// Stand-in for Minecraft 1.21.1's PlayerEntity (entity.player.PlayerEntity): inventory, abilities and the open screen handler.
package net.minecraft;

import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514 = new class_1661(this);
    public final class_1656 field_7503 = new class_1656();
    public class_1703 field_7512;
    public final String name;

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(class_1299.field_6097, world);
        field_6021 = uuid;
        this.name = name;
    }

    public class_1661 method_31548() { return field_7514; }
    public class_1656 method_31549() { return field_7503; }
    public boolean method_7337() { return field_7503.field_7477; }
    @Override public float method_5751() { return 1.62f; }

    @Override public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? field_7514.method_7391() : field_7514.method_5438(40);
    }

    public abstract void method_7353(class_2561 message, boolean overlay);

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /**
     * Clears the open handler to null, while Minecraft's PlayerEntity instead puts back the
     * player's own inventory handler.
     */
    public void method_7346() { field_7512 = null; }

    /**
     * retainOwnership is ignored here, so no thrower is recorded, unlike Minecraft, which records
     * the player as thrower when it is true.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(field_6002, method_23317(), method_23318() + 1.32, method_23321(), stack);
        if (!field_6002.field_9236) field_6002.method_8649(item);
        return item;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        field_6002.method_43128(this, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15248, volume, pitch);
    }

    @Override public class_2487 save(class_2487 nbt) {
        super.save(nbt);
        nbt.method_10566("Inventory", field_7514.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", field_7514.field_7545);
        nbt.method_10556("Creative", field_7503.field_7477);
        return nbt;
    }

    @Override public void load(class_2487 nbt) {
        super.load(nbt);
        field_7514.method_7397(nbt.method_10554("Inventory", 10));
        field_7514.field_7545 = nbt.method_10550("SelectedItemSlot");
        field_7503.field_7477 = nbt.method_10577("Creative");
    }
}
