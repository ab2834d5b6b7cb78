// Stand-in for Minecraft's class_811 (item render mode): plain, written from this mod's calls.
package net.minecraft;

public enum class_811 {
    field_4318,
    field_4319
}
