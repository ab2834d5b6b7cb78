// Stand-in for Minecraft's class_2940 (tracked data key): plain, written from this mod's calls.
package net.minecraft;

public final class class_2940<T> {
    private final String name;
    private final T defaultValue;

    public class_2940(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String name() {
        return name;
    }

    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "DataKey[" + name + "]";
    }
}
