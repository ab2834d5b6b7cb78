// Stand-in for Minecraft's class_1802 (vanilla items): plain, written from this mod's calls.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8871 = register("filler_pane");
    public static final class_1792 field_8162 = register("bag_return_item");

    private class_1802() {}

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(new class_1792.class_1793()));
    }
}
