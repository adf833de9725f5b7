package com.privino.thedreamtable.farm;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Whether the player may build the whole farm at the site: no spot under spawn protection or past the world border. */
public final class BuildPermission {
    private BuildPermission() {
    }

    public static boolean canBuildAll(class_3218 world, class_3222 player, FarmSite site, FarmTemplate template) {
        for (int index = 0; index < template.steps().size(); index++) {
            if (!FarmGrowth.isGrowth(template, index) && !world.method_8505(player,
                    FarmGeometry.toAimed(site.anchor(), site.facing(), template, template.steps().get(index)))) {
                return false;
            }
        }
        return true;
    }
}
