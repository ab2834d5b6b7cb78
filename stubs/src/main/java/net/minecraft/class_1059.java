// Stand-in for Minecraft's class_1059 (texture atlas): plain, written from this mod's calls.
package net.minecraft;

public final class class_1059 {
    public static final class_2960 field_5275 = class_2960.method_60655("minecraft", "block_atlas");

    private class_1059() {
    }
}
