// Stand-in for Minecraft's tracked data key (the mod never names its type): plain, written from this mod's calls.
package net.minecraft;

public final class TrackedDataKey<T> {
    private final String name;
    private final T defaultValue;

    public TrackedDataKey(String name, T defaultValue) {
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
