// Stand-in for Minecraft's class_1707 (container menu): plain, written from this mod's calls.
package net.minecraft;

public class class_1707 {
    private final class_3917 type;
    private final int syncId;
    private final class_1661 playerInventory;
    private final class_1263 container;
    private final int rows;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 container, int rows) {
        this.type = type;
        this.syncId = syncId;
        this.playerInventory = playerInventory;
        this.container = container;
        this.rows = rows;
    }

    public class_3917 type() { return type; }
    public int syncId() { return syncId; }
    public class_1661 playerInventory() { return playerInventory; }
    public class_1263 container() { return container; }
    public int rows() { return rows; }
}
