// Stand-in for Minecraft's class_1836 (tooltip type): plain, written from this mod's calls.
package net.minecraft;

public enum class_1836 {
    NORMAL,
    ADVANCED
}
