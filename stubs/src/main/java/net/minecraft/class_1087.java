// Stand-in for Minecraft 1.21.1's BakedModel (client.render.model.BakedModel), written from the mod's calls.
package net.minecraft;

import java.util.List;

public interface class_1087 {
    List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random);

    class_1058 method_4711();
}
