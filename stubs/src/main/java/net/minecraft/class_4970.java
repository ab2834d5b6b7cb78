// Stand-in for Minecraft's class_4970 (block base: settings and overridable hooks): plain, written from this mod's calls.
package net.minecraft;

/**
 * Block base whose hooks give fixed answers: the state unchanged for rotation, mirroring and
 * neighbour updates, the same class_259 shape, pass results, true for placement and false for the
 * other checks.
 */
public abstract class class_4970 {
    /**
     * The settings are dropped, whereas Minecraft's block keeps them and reads hardness,
     * collision, sound and the like from them.
     */
    protected class_4970(class_2251 settings) {
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) { return state; }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) { return state; }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); }

    protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) { return class_259.method_1077(); }

    // Runs when the state at pos is replaced; nothing by default.
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    protected class_2464 method_9604(class_2680 state) { return class_2464.DEFAULT; }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        return state;
    }

    protected boolean method_9522(class_2680 state, class_2680 neighborState, class_2350 direction) { return false; }

    protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) { return false; }

    protected boolean method_42326(class_2680 state, class_1922 world, class_2338 pos) { return false; }

    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { return false; }

    // Block settings. Nothing here reads what the mod's calls set, so they keep no state.
    public static class class_2251 {
        private class_2251() {
        }

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_2248 block) { return new class_2251(); }

        public class_2251 method_9632(float strength) { return this; }

        public class_2251 method_9629(float hardness, float resistance) { return this; }

        public class_2251 method_9626(class_2498 sound) { return this; }

        public class_2251 method_22488() { return this; }

        public class_2251 method_9624() { return this; }

        public class_2251 method_50012(class_3619 value) { return this; }
    }
}
