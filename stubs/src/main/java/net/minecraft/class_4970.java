// Stand-in for Minecraft 1.21.1's AbstractBlock (block.AbstractBlock), written from the mod's calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;

public abstract class class_4970 implements class_1935 {
    protected final class_2251 field_23155;

    public class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();
    /**
     * Ignores the factory and returns an empty codec, unlike the game, which builds one that
     * creates the block from its settings.
     */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) { return new MapCodec<>() { }; }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The game's default outline is a full cube, with air blocks overriding it; here, air
        // settings give the empty shape.
        return field_23155.air ? class_259.method_1073() : class_259.method_1077();
    }
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return field_23155.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }
    protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) {
        return method_9530(state, world, pos, class_3726.method_16194());
    }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) world.method_8544(pos);
    }
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) { return null; }

    public static class class_2251 {
        private boolean collidable = true, opaque = true, air, replaceable;
        private class_2498 soundGroup = class_2498.field_11544;

        public static class_2251 method_9637() { return new class_2251(); }
        /**
         * Map color, instrument, strength and the three state predicates below are dropped in this
         * stub, while the game keeps them for hardness, map drawing and solidity checks.
         */
        public class_2251 method_31710(class_3620 color) { return this; }
        public class_2251 method_51368(class_2766 instrument) { return this; }
        public class_2251 method_9632(float strength) { return this; }
        public class_2251 method_9626(class_2498 sounds) { soundGroup = sounds; return this; }
        public class_2251 method_50013() { return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        public class_2251 method_9634() { collidable = false; opaque = false; return this; }
        public class_2251 method_26250() { air = true; return this; }
        public class_2251 method_51371() { replaceable = true; return this; }
        public class_2251 method_26236(class_4973 predicate) { return this; }
        public class_2251 method_26243(class_4973 predicate) { return this; }
        public class_2251 method_26245(class_4973 predicate) { return this; }
    }

    @FunctionalInterface
    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        protected abstract class_2680 asBlockState();

        public class_2248 method_26204() { return field_24739; }
        public boolean method_27852(class_2248 block) { return field_24739 == block; }
        public boolean method_26215() { return field_24739.field_23155.air; }
        public boolean method_45474() { return field_24739.field_23155.replaceable; }
        public class_2680 method_26186(class_2470 rotation) { return field_24739.method_9598(asBlockState(), rotation); }
        public class_2498 method_26231() { return field_24739.field_23155.soundGroup; }
        public class_2464 method_26217() { return field_24739.method_9604(asBlockState()); }
        public class_3908 method_26196(class_1937 world, class_2338 pos) { return field_24739.method_17454(asBlockState(), world, pos); }
        public boolean method_26216(class_1922 world, class_2338 pos) {
            return field_24739.field_23155.opaque && field_24739.method_9571(asBlockState(), world, pos) == class_259.method_1077();
        }
        public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
            return field_24739.method_55766(asBlockState(), world, hit.method_17777(), player, hit);
        }
        public void method_26197(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            field_24739.method_9536(asBlockState(), world, pos, newState, moved);
        }
    }
}
