// Stand-in for Minecraft's class_437 (screen): plain, written from this mod's calls.
package net.minecraft;

public class class_437 {
    private static volatile boolean shiftDown;

    public static boolean method_25442() {
        return shiftDown;
    }

    // Host: press or release shift.
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
