// Stand-in for Minecraft's data component type (type of the class_9334 constants): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class ComponentType<T> {
    // Writes/reads one value under a key of an NBT compound; null when the component is not saved.
    public interface Codec<T> {
        void write(class_2487 out, String key, T value);
        T read(class_2487 in, String key);
    }

    private static final List<ComponentType<?>> ALL = new ArrayList<>();
    private final class_2960 id;
    private final Codec<T> codec;

    public ComponentType(class_2960 id, Codec<T> codec) {
        this.id = id;
        this.codec = codec;
        ALL.add(this);
    }

    public class_2960 id() { return id; }

    public Codec<T> codec() { return codec; }

    public static List<ComponentType<?>> all() { return ALL; }

    @Override
    public String toString() { return id.toString(); }
}
