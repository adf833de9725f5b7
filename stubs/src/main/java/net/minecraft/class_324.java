// Stand-in for Minecraft 1.21.1's BlockColors (client.color.block.BlockColors), written from the mod's calls: no block has a colour provider.
package net.minecraft;

public class class_324 {
    public int method_1697(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
        return -1;
    }
}
