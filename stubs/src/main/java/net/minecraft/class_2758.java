// Stand-in for Minecraft's class_2758 (integer property): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes an integer property listing each value from min to max; only min above max throws here,
 * whereas Minecraft also rejects a negative min and a max equal to min.
 */
public final class class_2758 extends class_2769<Integer> {
    private class_2758(String name, List<Integer> values) {
        super(name, Integer.class, values);
    }

    public static class_2758 method_11867(String name, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("min " + min + " > max " + max);
        }
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return new class_2758(name, values);
    }
}
