// Stand-in for Minecraft 1.21.1's ItemStack (item.ItemStack), written from the mod's calls; no data components.
package net.minecraft;

import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((Void) null);
    private final class_1792 item;
    private int count;

    private class_1799(Void nothing) { this.item = null; }
    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item.method_8389(); this.count = count; }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7933(int n) { method_7939(count + n); }
    public void method_7934(int n) { method_7933(-n); }
    public void method_58408(int max) { if (!method_7960() && count > max) method_7939(max); }
    public int method_7914() { return method_7909().method_7882(); }
    /**
     * Here only the max count decides, while Minecraft also refuses to stack a damageable stack
     * that is damaged.
     */
    public boolean method_7946() { return method_7914() > 1; }

    public class_1799 method_7972() { return method_7960() ? field_8037 : new class_1799(item, count); }
    public class_1799 method_46651(int n) { return method_7960() ? field_8037 : new class_1799(item, n); }
    public class_1799 method_7971(int n) {
        int taken = Math.min(n, method_7947());
        class_1799 part = method_46651(taken);
        method_7934(taken);
        return part;
    }

    public class_2561 method_7964() { return method_7909().method_7848(); }

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.method_31574(b.method_7909()); }
    /**
     * Only the items are compared here, while Minecraft also requires equal data components, which
     * this stub does not have.
     */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7960() && b.method_7960() || a.method_7909() == b.method_7909();
    }
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a == b || a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /**
     * Writes only the id and count, while Minecraft's encoding also carries the stack's
     * components.
     */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        return nbt;
    }
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        if (!(nbt instanceof class_2487 c)) return Optional.empty();
        class_2960 id = class_2960.method_12829(c.method_10558("id"));
        int count = c.method_10545("count") ? c.method_10550("count") : 1;
        if (id == null || !class_7923.field_41178.method_10250(id) || count <= 0 || count > 99) return Optional.empty();
        return Optional.of(new class_1799(class_7923.field_41178.method_10223(id), count));
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
