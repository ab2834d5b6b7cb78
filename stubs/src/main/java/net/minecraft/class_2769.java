// Stand-in for Minecraft's class_2769 (block-state property): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;

/**
 * Holds a property's name, value type and ordered values, with Object's identity equality, whereas
 * Minecraft's properties compare equal by name and type.
 */
public abstract class class_2769<T> {
    private final String name;
    private final Class<T> type;
    private final List<T> values;

    protected class_2769(String name, Class<T> type, List<T> values) {
        this.name = name;
        this.type = type;
        this.values = List.copyOf(values);
    }

    // Host helpers.
    public String name() { return name; }

    public Class<T> type() { return type; }

    public List<T> values() { return values; }

    public String nameOf(Object value) {
        return value instanceof class_3542 named ? named.method_15434() : String.valueOf(value);
    }

    @Override
    public String toString() { return name + values; }
}
