// Stand-in for Minecraft's class_2586 (block entity): plain, written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    @Nullable
    protected class_1937 field_11863;
    private class_2680 state;
    private boolean removed;
    /**
     * Only this counter changes when method_5431 runs here, whereas in Minecraft marking a block
     * entity dirty also tells the world to save its chunk when a world is set.
     */
    private int changes;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.state = state;
    }

    public class_2680 method_11010() { return state; }

    public boolean method_11015() { return removed; }

    // Marks the block entity as changed (needing a save).
    public void method_5431() { changes++; }

    public class_1937 method_10997() { return field_11863; }

    public class_2338 method_11016() { return field_11867; }

    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
    }

    // The full saved data: everything method_11007 writes.
    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        method_11007(tag, registries);
        return tag;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }

    @Nullable
    public class_2596 method_38235() { return null; }

    // Host helpers.
    public class_2591<?> type() { return type; }

    public void setWorld(class_1937 world) { this.field_11863 = world; }

    public void setCachedState(class_2680 state) { this.state = state; }

    public void markRemoved() { this.removed = true; }

    public int changes() { return changes; }

    public void load(class_2487 tag, class_7225.class_7874 registries) { method_11014(tag, registries); }

    class_7225.class_7874 registries() { return field_11863 != null ? field_11863.method_30349() : new class_7225.class_7874(); }
}
