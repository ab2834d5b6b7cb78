// Stand-in for Minecraft's class_2464 (how a block is drawn; returned by method_9604): plain, written from this mod's calls.
package net.minecraft;

// field_11458 is what the display blocks return; the default for other blocks is DEFAULT.
public enum class_2464 {
    DEFAULT,
    field_11458
}
