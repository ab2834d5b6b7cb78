// Stand-in for Minecraft's class_1707 (container menu): plain, written from this mod's calls.
package net.minecraft;

public class class_1707 {
    private final class_1263 container;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 container, int rows) {
        this.container = container;
    }

    public class_1263 container() { return container; }
}
