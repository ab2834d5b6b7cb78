// Stand-in for Minecraft's class_3417 (vanilla sound events): plain, written from this mod's calls.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15195 = class_3414.method_47908(class_2960.method_60655("minecraft", "redeem"));

    private class_3417() {}
}
