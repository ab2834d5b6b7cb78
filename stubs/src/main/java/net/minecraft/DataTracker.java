// Stand-in for Minecraft's entity data tracker (returned by class_1297.method_5841): plain, written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataTracker {
    private final Map<TrackedDataKey<?>, Object> values = new LinkedHashMap<>();

    public <T> void method_12778(TrackedDataKey<T> key, T value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(TrackedDataKey<T> key) {
        return values.containsKey(key) ? (T) values.get(key) : key.defaultValue();
    }
}
