// Stand-in for Minecraft 1.21.1's LootableContainerBlockEntity (block.entity.LootableContainerBlockEntity): a container's slots.
package net.minecraft;

public class class_2621 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_2621(class_2591<?> type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    public int method_5439() { return stacks.size(); }
    public class_1799 method_5438(int slot) { return stacks.get(slot); }
    public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = stacks.get(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }
    public void method_5448() { stacks.clear(); }

    /** Puts as much of the stack as fits into the slots (topping up matching stacks first); the rest stays in the stack. */
    public void insert(class_1799 stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < stacks.size() && !stack.method_7960(); i++) {
                class_1799 held = stacks.get(i);
                if (pass == 0 ? held.method_7960() || !class_1799.method_31577(held, stack) : !held.method_7960()) continue;
                int moved = Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()) - held.method_7947());
                if (moved <= 0) continue;
                if (held.method_7960()) stacks.set(i, stack.method_46651(moved)); else held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
    }

    /**
     * Items are always written; Minecraft writes a LootTable key instead while a loot table is
     * pending.
     */
    @Override protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 item = (class_2487) stacks.get(i).method_57358(registries);
            item.method_10567("Slot", (byte) i);
            items.add(item);
        }
        nbt.method_10566("Items", items);
    }

    /**
     * Any LootTable key is ignored; Minecraft reads it first and then skips Items.
     */
    @Override protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        method_5448();
        class_2499 items = nbt.method_10554("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            int slot = items.method_10602(i).method_10571("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, class_1799.method_57360(registries, items.method_10602(i)).orElse(class_1799.field_8037));
        }
    }
}
