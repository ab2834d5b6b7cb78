// Stand-in for Minecraft's class_5819 (random source): plain, written from this mod's calls.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    private class_5819(long seed) {
        this.random = new Random(seed);
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819(seed);
    }

    // Host: a number in [0, bound).
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
