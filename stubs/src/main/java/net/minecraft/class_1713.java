// Stand-in for Minecraft's class_1713 (kind of menu slot click): plain, written from this mod's calls; the two kinds the host models.
package net.minecraft;

public enum class_1713 {
    // Shift-click: the slot's stack moves into the player's inventory.
    field_7794,
    // Number key: the slot's stack swaps with that hotbar slot.
    field_7791
}
