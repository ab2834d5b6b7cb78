// Stand-in for Minecraft's class_5321 (registry key): plain, written from this mod's calls.
package net.minecraft;

/**
 * Names an entry by its registry's id and its own id, registries themselves sitting under the root
 * id; each call makes a new key that compares by value, whereas Minecraft interns its keys so that
 * equal keys are the same object.
 */
public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 id;

    private class_5321(class_2960 registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registryKey, class_2960 id) {
        return new class_5321<>(registryKey.id, id);
    }

    // Host helper: the key naming a registry itself.
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(ROOT, id);
    }

    public class_2960 id() { return id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5321<?> other && registry.equals(other.registry) && id.equals(other.id);
    }

    @Override
    public int hashCode() { return 31 * registry.hashCode() + id.hashCode(); }

    @Override
    public String toString() { return "Key[" + registry + " / " + id + "]"; }
}
