// Stand-in for Minecraft's class_1294 (vanilla status effects): plain, written from this mod's calls.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", 0x0000FF);
    public static final class_6880<class_1291> field_5903 = register("hunger", 0x00FF00);
    public static final class_6880<class_1291> field_5898 = register("absorption", 0xFFFF00);

    private class_1294() {}

    private static class_6880<class_1291> register(String path, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", path), new class_1291(class_4081.field_18271, color));
    }
}
