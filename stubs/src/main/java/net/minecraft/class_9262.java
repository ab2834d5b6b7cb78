// Stand-in for Minecraft's class_9262 (wrapper of a book title or page): plain, written from this mod's calls.
package net.minecraft;

public final class class_9262<T> {
    private final T raw;

    private class_9262(T raw) { this.raw = raw; }

    public static <T> class_9262<T> method_57137(T raw) { return new class_9262<>(raw); }

    public T raw() { return raw; }
}
