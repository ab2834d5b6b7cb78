// Stand-in for Minecraft's class_2960 (identifier "namespace:path"): plain, written from this mod's calls.
package net.minecraft;

import java.util.Objects;

/**
 * Pairs a namespace with a path, equal when both match; only nulls are rejected here, whereas
 * Minecraft's identifiers also throw on characters not allowed in either part.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = Objects.requireNonNull(namespace);
        this.path = Objects.requireNonNull(path);
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    // Host helper: "ns:path", or "path" alone for the minecraft namespace.
    public static class_2960 parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", text) : new class_2960(text.substring(0, colon), text.substring(colon + 1));
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
