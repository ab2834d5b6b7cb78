// Stand-in for Minecraft's class_3619 (block settings flag passed to class_2251.method_50012): plain, written from this mod's calls.
package net.minecraft;

public enum class_3619 {
    field_15972
}
