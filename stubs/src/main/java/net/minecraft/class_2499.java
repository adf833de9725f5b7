// Stand-in for Minecraft 1.21.1's NbtList (nbt.NbtList), written from the mod's calls.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    private byte type;

    public byte method_10601() { return type; }

    private boolean canAdd(class_2520 e) {
        if (e.method_10711() == 0) return false;
        if (type == 0) { type = e.method_10711(); return true; }
        return type == e.method_10711();
    }

    @Override public class_2520 get(int i) { return value.get(i); }
    @Override public int size() { return value.size(); }
    /**
     * Only get, size and add are overridden, so set, remove and clearing a non-empty list throw
     * UnsupportedOperationException from AbstractList; Minecraft's list supports all three.
     */
    @Override public void add(int i, class_2520 e) {
        if (!canAdd(e)) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        value.add(i, e);
    }

    private class_2520 at(int i, int wanted) {
        return i >= 0 && i < value.size() && value.get(i).method_10711() == wanted ? value.get(i) : null;
    }
    public class_2487 method_10602(int i) { return at(i, 10) instanceof class_2487 c ? c : new class_2487(); }
    public int method_10600(int i) { return at(i, 3) instanceof class_2497 n ? n.method_10701() : 0; }

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : value) copy.add(e.method_10707());
        return copy;
    }
    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeByte(value.isEmpty() ? 0 : value.get(0).method_10711());
        out.writeInt(value.size());
        for (class_2520 e : value) e.method_10713(out);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < value.size(); i++) b.append(i == 0 ? "" : ",").append(value.get(i));
        return b.append(']').toString();
    }
}
