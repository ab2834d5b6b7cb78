// Stand-in for Minecraft's class_2415 (mirror): plain, written from this mod's calls.
package net.minecraft;

// No change, NORTH/SOUTH swap, EAST/WEST swap.
public enum class_2415 {
    field_11302,
    field_11300,
    field_11301
}
