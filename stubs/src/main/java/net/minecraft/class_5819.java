// Stand-in for Minecraft's class_5819 (random source; the mod only passes it on): plain, written from this mod's calls.
package net.minecraft;

public class class_5819 {
    private class_5819() {
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819();
    }
}
