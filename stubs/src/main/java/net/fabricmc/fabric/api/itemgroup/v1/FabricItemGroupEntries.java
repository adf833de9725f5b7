// Stand-in for the Fabric API's FabricItemGroupEntries (net.fabricmc.fabric.api.itemgroup.v1), written from the mod's calls: a group's entries.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public abstract class FabricItemGroupEntries implements class_1761.class_7704 {
}
