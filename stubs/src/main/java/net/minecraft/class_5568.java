// Stand-in for Minecraft 1.21.1's EntityLike (world.entity.EntityLike), written from the mod's calls.
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    UUID method_5667();
    class_2338 method_24515();
}
