// Stand-in for Minecraft's class_4081 (status-effect category): plain, written from this mod's calls.
package net.minecraft;

public enum class_4081 {
    field_18271
}
