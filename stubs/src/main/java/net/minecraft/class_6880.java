// Stand-in for Minecraft's class_6880 (holder of a registered entry): plain, written from this mod's calls.
package net.minecraft;

public final class class_6880<T> {
    private final T value;
    private final class_2960 id;

    class_6880(T value, class_2960 id) {
        this.value = value;
        this.id = id;
    }

    public T value() { return value; }

    public class_2960 id() { return id; }

    @Override
    public String toString() { return "Holder[" + id + "]"; }
}
