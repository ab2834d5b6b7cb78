// Stand-in for Minecraft's class_1814 (item rarity): plain, written from this mod's calls.
package net.minecraft;

public enum class_1814 {
    field_8903
}
