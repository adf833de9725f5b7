// Stand-in for Minecraft 1.21.1's EntityView (world.EntityView), written from the callers.
package net.minecraft;

import java.util.List;

public interface class_1924 {
    List<class_1297> method_8335(class_1297 except, class_238 box);
}
