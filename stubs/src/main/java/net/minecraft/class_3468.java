// Stand-in for Minecraft's class_3468 (statistics): plain, written from this mod's calls.
package net.minecraft;

public final class class_3468 {
    public static final StatType field_15372 = new StatType("used");

    private class_3468() {}
}
