// Stand-in for Minecraft's class_2248 (block): plain, written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        this.defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public final class_2680 method_9564() { return defaultState; }

    // A box given in sixteenths of a block.
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }

    // Runs after the block was placed by an entity (or by no one); nothing by default.
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
    }

    // Host helper.
    public class_2689<class_2248, class_2680> stateManager() { return field_10647; }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
