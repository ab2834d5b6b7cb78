// Stand-in for Minecraft's class_2754 (enum property): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;

public final class class_2754<T> extends class_2769<T> {
    private class_2754(String name, Class<T> type, List<T> values) {
        super(name, type, values);
    }

    public static <T> class_2754<T> method_11850(String name, Class<T> type) {
        T[] constants = type.getEnumConstants();
        if (constants == null) {
            throw new IllegalArgumentException(type + " is not an enum");
        }
        return new class_2754<>(name, type, List.of(constants));
    }
}
