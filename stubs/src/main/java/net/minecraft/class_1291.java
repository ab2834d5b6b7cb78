// Stand-in for Minecraft's class_1291 (status effect): plain, written from this mod's calls.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    public class_4081 category() { return category; }

    public int color() { return color; }
}
