/*
 * Defines the dream table block: a horizontal facing set toward the placer, a sloped outline that
 * turns with facing over a fixed base, a flat-topped collision box, and a ticker that drives
 * DreamTableBlockEntity.tick off the client. Replacing it with a different block makes its entity
 * drop materials, and using it on the server hands the player the table's screen factory.
 */
package com.privino.thedreamtable.block;

import com.privino.thedreamtable.block.entity.DreamTableBlockEntity;
import com.privino.thedreamtable.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class DreamTableBlock extends class_2237 {
    public static final MapCodec<DreamTableBlock> CODEC = method_54094(DreamTableBlock::new);

    /**
     * Units are sixteenths of a block: a full-width slab 2 high plus an 8-by-8 post from x and z 4
     * to 12, reaching from height 2 to 14.
     */
    private static final class_265 BASE_SHAPE = class_259.method_1084(
            class_2248.method_9541(0, 0, 0, 16, 2, 16),
            class_2248.method_9541(4, 2, 4, 12, 14, 12)
    );

    /**
     * Adds a flat layer 1 high over the whole top (15 to 16) in place of the slope, and serves
     * every facing.
     */
    private static final class_265 COLLISION_SHAPE = class_259.method_1084(
            BASE_SHAPE,
            class_2248.method_9541(0, 15, 0, 16, 16, 16)
    );

    /**
     * Three stepped slices split the span 1 to 14 into thirds of 13/3 = 4.333 each, rising 2 at a
     * time from 10..14 to 14..18, so the top reaches 2 sixteenths above the block; the other three
     * shapes mirror or rotate these numbers.
     */
    private static final class_265 NORTH_SHAPE = class_259.method_17786(
            class_2248.method_9541(0, 10, 1, 16, 14, 5.333333),
            class_2248.method_9541(0, 12, 5.333333, 16, 16, 9.666667),
            class_2248.method_9541(0, 14, 9.666667, 16, 18, 14),
            BASE_SHAPE
    );

    private static final class_265 SOUTH_SHAPE = class_259.method_17786(
            class_2248.method_9541(0, 10, 10.666667, 16, 14, 15),
            class_2248.method_9541(0, 12, 6.333333, 16, 16, 10.666667),
            class_2248.method_9541(0, 14, 2, 16, 18, 6.333333),
            BASE_SHAPE
    );

    private static final class_265 EAST_SHAPE = class_259.method_17786(
            class_2248.method_9541(10.666667, 10, 0, 15, 14, 16),
            class_2248.method_9541(6.333333, 12, 0, 10.666667, 16, 16),
            class_2248.method_9541(2, 14, 0, 6.333333, 18, 16),
            BASE_SHAPE
    );

    private static final class_265 WEST_SHAPE = class_259.method_17786(
            class_2248.method_9541(1, 10, 0, 5.333333, 14, 16),
            class_2248.method_9541(5.333333, 12, 0, 9.666667, 16, 16),
            class_2248.method_9541(9.666667, 14, 0, 14, 18, 16),
            BASE_SHAPE
    );

    public DreamTableBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default facing field_11043 falls to NORTH_SHAPE in method_9530.
        method_9590(method_9564().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The table faces the player placing it.
        return method_9564().method_11657(class_2741.field_12481, ctx.method_8042().method_10153());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Any facing other than field_11035, field_11034 and field_11039 maps to NORTH_SHAPE.
        return switch (state.method_11654(class_2741.field_12481)) {
            case field_11035 -> SOUTH_SHAPE;
            case field_11034 -> EAST_SHAPE;
            case field_11039 -> WEST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return COLLISION_SHAPE;
    }

    @Override
    protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) {
        return BASE_SHAPE;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DreamTableBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker when world.method_8608() is true; otherwise method_31618 gives one only for
        // the ModBlockEntities.DREAM_TABLE type, and tick itself still ignores any world that
        // isn't a class_3218.
        if (world.method_8608()) {
            return null;
        }
        return method_31618(type, ModBlockEntities.DREAM_TABLE,
                (blockWorld, blockPos, blockState, blockEntity) -> DreamTableBlockEntity.tick(blockWorld, blockPos, blockState, blockEntity));
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only when the new state is a different block; a state change within this block, such as
        // a new facing, keeps the materials.
        if (!state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof DreamTableBlockEntity table) {
            table.dropMaterials(world);
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server side passes the state's factory for this position to method_17355; both
        // sides return field_5812 so they agree on the outcome.
        if (!world.field_9236) {
            player.method_17355(state.method_26196(world, pos));
        }
        return class_1269.field_5812;
    }
}
