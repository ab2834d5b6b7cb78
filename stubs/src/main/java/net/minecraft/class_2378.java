// Stand-in for Minecraft's class_2378 (registry): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> {
    private final String name;
    private final Map<class_2960, class_6880<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idOf = new IdentityHashMap<>();

    public class_2378(String name) {
        this.name = name;
    }

    public static <V, E extends V> E method_10230(class_2378<V> registry, class_2960 id, E entry) {
        registry.add(id, entry);
        return entry;
    }

    public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    /**
     * Unlike Minecraft, no registry here is ever frozen against further additions.
     */
    private class_6880<T> add(class_2960 id, T entry) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate id " + id + " in registry " + name);
        }
        if (idOf.containsKey(entry)) {
            throw new IllegalStateException("Entry already registered as " + idOf.get(entry) + " in registry " + name);
        }
        class_6880<T> holder = new class_6880<>(entry, id);
        byId.put(id, holder);
        idOf.put(entry, id);
        return holder;
    }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    /**
     * Unknown ids give null in every registry here, unlike Minecraft's defaulted block registry,
     * which gives air.
     */
    public T method_10223(class_2960 id) {
        class_6880<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public class_2960 method_10221(T entry) { return idOf.get(entry); }

    // Host helpers.
    public Set<class_2960> ids() { return Collections.unmodifiableSet(byId.keySet()); }

    public class_6880<T> holder(class_2960 id) { return byId.get(id); }

    public String name() { return name; }

    @Override
    public String toString() { return "Registry[" + name + "]"; }
}
