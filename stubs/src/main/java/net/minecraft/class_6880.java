// Stand-in for Minecraft 1.21.1's RegistryEntry (registry.entry.RegistryEntry), written from the mod's calls.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }

        public class_5321<T> method_40237() { return key; }
        /**
         * Gives null when unset; Minecraft throws for unbound references.
         */
        @Override public T comp_349() { return value; }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
