// Stand-in for Minecraft's class_1268 (hand): plain, written from this mod's calls.
package net.minecraft;

public enum class_1268 {
    field_5808,
    OFF_HAND
}
