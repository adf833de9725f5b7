// Stand-in for Minecraft 1.21.1's InventoryChangedListener (inventory.InventoryChangedListener), written from the mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_1265 {
    void method_5453(class_1263 sender);
}
