// Stand-in for Minecraft 1.21.1's ScreenHandler (screen.ScreenHandler), written from the mod's calls: slots, clicks, cursor and sync.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> field_17493;
    private final class_2371<class_1799> field_29206 = class_2371.method_10211();
    private final List<class_3913> propertyDelegates = new ArrayList<>();
    private final List<Integer> propertyIndices = new ArrayList<>();
    private final List<Integer> field_29559 = new ArrayList<>();
    private class_1799 field_29205 = class_1799.field_8037, field_29207 = class_1799.field_8037;
    private class_5916 field_29208;

    protected class_1703(class_3917<?> type, int syncId) { this.field_17493 = type; this.field_7763 = syncId; }

    public class_3917<?> method_17358() {
        if (field_17493 == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return field_17493;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        field_29206.add(class_1799.field_8037);
        return slot;
    }
    protected void method_17360(class_3913 delegate) {
        for (int i = 0; i < delegate.method_17389(); i++) {
            propertyDelegates.add(delegate);
            propertyIndices.add(i);
            field_29559.add(0);
        }
    }
    private int property(int i) { return propertyDelegates.get(i).method_17390(propertyIndices.get(i)); }

    public class_1735 method_7611(int index) { return field_7761.get(index); }
    public class_1799 method_34255() { return field_29205; }
    public void method_34254(class_1799 stack) { field_29205 = stack; }

    public abstract class_1799 method_7601(class_1657 player, int slot);
    public abstract boolean method_7597(class_1657 player);
    public boolean method_7604(class_1657 player, int id) { return false; }

    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && new class_238(pos).method_49271(player.method_5836(1.0F)) < 8.5 * 8.5, true);
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7790 && (button == 0 || button == 1)) {
            if (slotIndex == -999) {
                if (!field_29205.method_7960()) player.method_7328(button == 0 ? field_29205 : field_29205.method_7971(1), true);
                if (button == 0) field_29205 = class_1799.field_8037;
                return;
            }
            if (slotIndex < 0) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 held = slot.method_7677(), cursor = field_29205;
            if (held.method_7960()) {
                if (!cursor.method_7960()) field_29205 = slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
            } else if (slot.method_7674(player)) {
                if (cursor.method_7960()) {
                    int n = button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2;
                    slot.method_34264(n, Integer.MAX_VALUE, player).ifPresent(taken -> {
                        field_29205 = taken;
                        slot.method_7667(player, taken);
                    });
                } else if (slot.method_7680(cursor)) {
                    if (class_1799.method_31577(held, cursor)) field_29205 = slot.method_32755(cursor, button == 0 ? cursor.method_7947() : 1);
                    else if (cursor.method_7947() <= slot.method_7676(cursor)) {
                        field_29205 = held;
                        slot.method_53512(cursor);
                    }
                } else if (class_1799.method_31577(held, cursor)) {
                    slot.method_34264(held.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(taken -> {
                        cursor.method_7933(taken.method_7947());
                        slot.method_7667(player, taken);
                    });
                }
            }
            slot.method_7668();
        } else if (actionType == class_1713.field_7794 && slotIndex >= 0) {
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7674(player)) return;
            for (class_1799 moved = method_7601(player, slotIndex); !moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved); ) {
                moved = method_7601(player, slotIndex);
            }
        }
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 held = slot.method_7677();
                if (!held.method_7960() && class_1799.method_31577(stack, held)) {
                    int max = slot.method_7676(held), total = held.method_7947() + stack.method_7947();
                    if (total <= max) {
                        stack.method_7939(0);
                        held.method_7939(total);
                        slot.method_7668();
                        moved = true;
                    } else if (held.method_7947() < max) {
                        stack.method_7934(max - held.method_7947());
                        held.method_7939(max);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    int max = slot.method_7676(stack);
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), max)));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    public void method_34248(class_5916 handler) {
        field_29208 = handler;
        method_34252();
    }
    public void method_34252() {
        class_2371<class_1799> stacks = class_2371.method_10211();
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 s = field_7761.get(i).method_7677().method_7972();
            field_29206.set(i, s);
            stacks.add(s.method_7972());
        }
        field_29207 = field_29205.method_7972();
        int[] values = new int[field_29559.size()];
        for (int i = 0; i < values.length; i++) field_29559.set(i, values[i] = property(i));
        if (field_29208 != null) field_29208.method_34263(this, stacks, field_29207.method_7972(), values);
    }
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 current = field_7761.get(i).method_7677();
            if (!class_1799.method_7973(field_29206.get(i), current)) {
                field_29206.set(i, current.method_7972());
                if (field_29208 != null) field_29208.method_34261(this, i, current.method_7972());
            }
        }
        if (!class_1799.method_7973(field_29207, field_29205)) {
            field_29207 = field_29205.method_7972();
            if (field_29208 != null) field_29208.method_34262(this, field_29205.method_7972());
        }
        for (int i = 0; i < field_29559.size(); i++) {
            int v = property(i);
            if (field_29559.get(i) != v) {
                field_29559.set(i, v);
                if (field_29208 != null) field_29208.method_34260(this, i, v);
            }
        }
    }

    /**
     * revision is ignored and no revision counter is kept, unlike Minecraft, which stores it for
     * later syncs.
     */
    public void method_7610(int revision, List<class_1799> stacks, class_1799 cursor) {
        for (int i = 0; i < stacks.size(); i++) method_7611(i).method_7673(stacks.get(i));
        field_29205 = cursor;
    }
    /**
     * revision is ignored here too.
     */
    public void method_7619(int slot, int revision, class_1799 stack) {
        method_7611(slot).method_7673(stack);
    }
    public void method_7606(int id, int value) { propertyDelegates.get(id).method_17391(propertyIndices.get(id), value); }

    public void method_7595(class_1657 player) {
        if (!field_29205.method_7960()) {
            if (!player.method_31548().method_7394(field_29205) || !field_29205.method_7960()) player.method_7328(field_29205, false);
            field_29205 = class_1799.field_8037;
        }
    }
}
