// Stand-in for Minecraft's class_1921 (render layer): plain, written from this mod's calls.
package net.minecraft;

public final class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final class_1921 LINES = new class_1921("lines");

    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23581() {
        return CUTOUT;
    }

    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    // Host: the layer's name.
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
