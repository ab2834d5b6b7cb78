// Stand-in for Minecraft's class_7924 (registry keys): plain, written from this mod's calls.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1761>> field_44688 =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group"));

    private class_7924() {
    }
}
