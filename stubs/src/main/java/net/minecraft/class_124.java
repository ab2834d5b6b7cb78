// Stand-in for Minecraft's class_124 (text formatting): plain, written from this mod's calls.
package net.minecraft;

// Only the constants the code names; their colours are not shown by the code.
public enum class_124 {
    field_1080, field_1065, field_1060, field_1078, field_1076, field_1061, field_1054, field_1067, field_1058, field_1056, field_1063
}
