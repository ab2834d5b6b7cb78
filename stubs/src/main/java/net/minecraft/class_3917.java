// Stand-in for Minecraft's class_3917 (menu type): plain, written from this mod's calls.
package net.minecraft;

public final class class_3917 {
    public static final class_3917 field_18664 = new class_3917();

    private class_3917() {
    }
}
