// Stand-in for Minecraft's class_1264 (drops stacks into the world): plain, written from this mod's calls.
package net.minecraft;

public final class class_1264 {
    // A stack dropped at a position; the world keeps these in class_1937.dropped().
    public record Drop(double x, double y, double z, class_1799 stack) {
    }

    private class_1264() {}

    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        if (stack.method_7960()) {
            return;
        }
        world.dropped().add(new Drop(x, y, z, stack.method_7972()));
        stack.method_7939(0);
    }
}
