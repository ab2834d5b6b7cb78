// Stand-in for Minecraft's class_2246 (vanilla blocks the code names): plain, written from this mod's calls.
package net.minecraft;

public final class class_2246 {
    // Air; the world reports it wherever no state is stored.
    public static final class_2248 field_10124 = class_2378.method_10230(class_7923.field_41175,
            class_2960.method_60655("minecraft", "air"), new class_2248(class_4970.class_2251.method_9637()));
    // Blocks whose settings the display cases copy (their identity is not shown by the code).
    public static final class_2248 field_10161 = new class_2248(class_4970.class_2251.method_9637());
    public static final class_2248 field_10153 = new class_2248(class_4970.class_2251.method_9637());
    public static final class_2248 field_10033 = new class_2248(class_4970.class_2251.method_9637());

    private class_2246() {
    }
}
