// Stand-in for Minecraft 1.21.1's PlayerInventory (entity.player.PlayerInventory): 36 main slots, armor, off hand, selected slot.
package net.minecraft;

public class class_1661 implements class_1263 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(41, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { field_7546 = player; }

    public int method_5439() { return 41; }
    public class_1799 method_5438(int slot) { return slot < 0 || slot >= 41 ? class_1799.field_8037 : stacks.get(slot); }
    public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }
    /**
     * Does nothing in this stub, while Minecraft's PlayerInventory counts each change.
     */
    public void method_5431() {}
    public void method_5448() { stacks.clear(); }

    public class_1799 method_7391() { return stacks.get(field_7545); }

    /** Tops up matching stacks (main hand, off hand, then 0-35), then fills the first empty slots; true if any moved. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        int[] order = new int[38];
        order[0] = field_7545;
        order[1] = 40;
        for (int i = 0; i < 36; i++) order[i + 2] = i;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = pass * 2; k < 38 && !stack.method_7960(); k++) {
                int slot = order[k];
                class_1799 held = method_5438(slot);
                if (pass == 0 ? held.method_7960() || !class_1799.method_31577(held, stack) : !held.method_7960()) continue;
                int room = Math.min(stack.method_7914(), 99) - held.method_7947();
                if (room <= 0) continue;
                int moved = Math.min(room, stack.method_7947());
                if (held.method_7960()) method_5447(slot, stack.method_46651(moved)); else held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7947() < before;
    }

    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < 41; i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 nbt = (class_2487) stack.method_57358(class_5455.field_40585);
            nbt.method_10567("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(nbt);
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            int slot = nbt.method_10571("Slot") & 255;
            slot = slot < 36 ? slot : slot < 150 ? slot - 100 + 36 : 40;
            if (slot < 41) method_5447(slot, class_1799.method_57360(class_5455.field_40585, nbt).orElse(class_1799.field_8037));
        }
    }

    static void write(class_2540 buf, class_1799 stack) {
        buf.method_10814(stack.method_7960() ? "" : class_7923.field_41178.method_10221(stack.method_7909()).toString());
        buf.method_10804(stack.method_7947());
    }

    static class_1799 read(class_2540 buf) {
        String id = buf.method_19772();
        int count = buf.method_10816();
        return id.isEmpty() ? class_1799.field_8037 : new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(id)), count);
    }
}
