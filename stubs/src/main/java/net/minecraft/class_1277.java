// Stand-in for Minecraft 1.21.1's SimpleInventory (inventory.SimpleInventory), written from the mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828;
    private List<class_1265> listeners;

    public class_1277(int size) {
        this.size = size;
        this.field_5828 = class_2371.method_10213(size, class_1799.field_8037);
    }

    public void method_5489(class_1265 listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    @Override public int method_5439() { return size; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) {
        class_1799 held = method_5438(slot);
        class_1799 taken = held.method_7960() || amount <= 0 ? class_1799.field_8037 : held.method_7971(amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        field_5828.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }
    @Override public void method_5431() {
        if (listeners != null) for (class_1265 l : listeners) l.method_5453(this);
    }
    @Override public void method_5448() {
        field_5828.clear();
        method_5431();
    }

    public class_1799 method_5491(class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 held = method_5438(i);
            if (class_1799.method_31577(held, rest) && !held.method_7960()) {
                int moved = Math.min(rest.method_7947(), method_58350(held) - held.method_7947());
                if (moved > 0) { held.method_7933(moved); rest.method_7934(moved); method_5431(); }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (method_5438(i).method_7960()) { method_5447(i, rest.method_7972()); rest.method_7939(0); }
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    public class_2499 method_7660(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (class_1799 s : field_5828) if (!s.method_7960()) list.add(s.method_57358(registries));
        return list;
    }
    public void method_7659(class_2499 list, class_7225.class_7874 registries) {
        method_5448();
        for (int i = 0; i < list.size(); i++) class_1799.method_57360(registries, list.method_10602(i)).ifPresent(this::method_5491);
    }

    /**
     * Lists every slot, empty ones included, while Minecraft's version lists only the non-empty
     * stacks.
     */
    @Override public String toString() { return field_5828.toString(); }
}
