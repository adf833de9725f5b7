package com.privino.thedreamtable.farm;

import com.privino.thedreamtable.block.entity.SessionBuild;
import com.privino.thedreamtable.block.entity.TableSession;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/** Places a session's farm one step at a time, paid from its desk. */
public final class FarmBuilder {
    public enum Outcome { PLACED, SKIPPED, STOPPED }

    private FarmBuilder() {
    }

    public static FarmSite site(TableSession session) {
        return new FarmSite(session.getPos(), session.getFarmAnchor(), session.getFarmFacing());
    }

    /**
     * The step at the build's index: growth, air and what already stands are walked past; anything
     * else is checked, paid for and placed, or the build stops saying why.
     */
    public static Outcome placeNext(TableSession session, class_3218 world, boolean firstThisTick) {
        FarmTemplate template = session.template();
        SessionBuild build = session.build();
        int index = session.getBuildIndex();
        // A design that is unavailable for now holds the build where it is.
        if (template == null) return Outcome.STOPPED;
        if (index >= template.steps().size()) {
            build.finish();
            return Outcome.STOPPED;
        }
        FarmStep step = template.steps().get(index);
        FarmSite site = site(session);
        class_2338 pos = FarmGeometry.toAimed(site.anchor(), site.facing(), template, step);
        class_2680 state = step.isEntity() ? null
                : session.swapState(step.state()).method_26186(FarmGeometry.rotation(site.facing()));
        class_2680 found = world.method_8320(pos);
        if (FarmGrowth.isGrowth(template, index)
                || (state == null ? standingEntity(world, step, pos) != null : standing(found, state))) {
            build.advance();
            return Outcome.SKIPPED;
        }
        class_3222 owner = session.onlineOwner(world);
        if (owner != null && !world.method_8505(owner, pos)) {
            build.protectedSpot(pos);
            return Outcome.STOPPED;
        }
        if (state != null && !found.method_45474()) {
            build.obstruct(pos, found);
            return Outcome.STOPPED;
        }
        // A creative owner builds without touching the desk.
        class_1792 cost = owner != null && owner.method_7337() ? null : step.item();
        if (cost != null && !session.hasMaterial(cost)) {
            build.missingMaterial();
            return Outcome.STOPPED;
        }
        if (state == null ? !spawn(world, step, pos, site) : !world.method_8652(pos, state, 3)) {
            build.placementFailed(pos);
            return Outcome.STOPPED;
        }
        build.recordPlaced(cost != null && session.spendMaterial(cost));
        build.advance();
        // One placing sound a tick, however many blocks go up in it.
        if (firstThisTick && state != null) {
            world.method_8396(null, pos, state.method_26231().method_10598(), class_3419.field_15245, 1.0F, 1.0F);
        }
        return Outcome.PLACED;
    }

    /** The block the step wants is there, in whatever state it has since taken. */
    static boolean standing(class_2680 found, class_2680 wanted) {
        return found.method_26204() == wanted.method_26204();
    }

    /** An entity of the step's type at its spot, or null when there is none. */
    static class_1297 standingEntity(class_3218 world, FarmStep step, class_2338 pos) {
        class_1299<?> type = entityType(step);
        return world.method_8335(null, new class_238(pos).method_1014(1)).stream()
                .filter(found -> found.method_5864() == type).findFirst().orElse(null);
    }

    /** The type of an entity step's saved entity, or null when the game has no such type. */
    static class_1299<?> entityType(FarmStep step) {
        class_2960 id = class_2960.method_12829(step.entity().method_10558("id"));
        return id != null && class_7923.field_41177.method_10250(id) ? class_7923.field_41177.method_10223(id) : null;
    }

    /** A fresh entity of the step's type, standing in the middle of its block and facing the farm's way. */
    private static boolean spawn(class_3218 world, FarmStep step, class_2338 pos, FarmSite site) {
        class_1299<?> type = entityType(step);
        class_1297 entity = type == null ? null : type.method_5883(world);
        if (entity == null) return false;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, site.facing().method_10144(), 0.0F);
        return world.method_8649(entity);
    }
}
