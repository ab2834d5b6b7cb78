// Stand-in for Minecraft's class_2470 (rotation): plain, written from this mod's calls.
package net.minecraft;

// No turn, a quarter turn clockwise, a half turn, a quarter turn anticlockwise.
public enum class_2470 {
    field_11467,
    field_11463,
    field_11464,
    field_11465
}
