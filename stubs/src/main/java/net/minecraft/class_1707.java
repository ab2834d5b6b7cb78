// Stand-in for Minecraft's class_1707 (container menu): plain, written from this mod's calls.
package net.minecraft;

public class class_1707 {
    private final class_1661 playerInventory;
    private final class_1263 container;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 container, int rows) {
        this.playerInventory = playerInventory;
        this.container = container;
    }

    public class_1263 container() { return container; }

    // Host: a click on one of the container's slots, as the game's menu runs it: the slot's own
    // stack moves into the player's inventory (shift-click) or into an empty hotbar slot (number
    // key), and the slot is emptied once its stack has left it.
    public void method_7593(int slot, int button, class_1713 action, class_1657 player) {
        if (slot < 0 || slot >= container.method_5439()) {
            return;
        }
        class_1799 stack = container.method_5438(slot);
        if (action == class_1713.field_7794) {
            playerInventory.method_7394(stack);
        } else if (playerInventory.method_5438(button).method_7960()) {
            playerInventory.set(button, stack);
            stack = class_1799.field_8037;
        }
        if (stack.method_7960()) {
            container.method_5447(slot, class_1799.field_8037);
        }
    }
}
