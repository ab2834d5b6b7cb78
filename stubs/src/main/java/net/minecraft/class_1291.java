// Stand-in for Minecraft's class_1291 (status effect): plain, written from this mod's calls.
package net.minecraft;

public class class_1291 {
    protected class_1291(class_4081 category, int color) {
    }
}
