// Stand-in for Minecraft's entity random source (returned by class_3222.method_59922): plain, written from this mod's calls.
package net.minecraft;

import java.util.Random;

public final class EntityRandom {
    private final Random random = new Random();

    public double method_43058() { return random.nextDouble(); }

    public void setSeed(long seed) { random.setSeed(seed); }
}
