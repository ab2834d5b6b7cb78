// Stand-in for Minecraft's class_1839 (use action of an item): plain, written from this mod's calls.
package net.minecraft;

public enum class_1839 {
    NONE,
    field_8950
}
