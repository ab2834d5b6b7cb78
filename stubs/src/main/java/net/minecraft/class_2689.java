// Stand-in for Minecraft's class_2689 (a block's properties and states): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Collects properties through the builder, which rejects a repeated name, and turns
 * property-to-value maps into states through the given factory; the default state takes each
 * property's first value.
 */
public final class class_2689<O, S> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Object>, S> factory;
    private final S defaultState;

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Object>, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        this.factory = factory;
        Map<class_2769<?>, Object> first = new LinkedHashMap<>();
        for (class_2769<?> p : this.properties) {
            first.put(p, p.values().get(0));
        }
        // The default is made once, but states() calls the factory afresh on every call, so the
        // default is not one of those objects; Minecraft's state manager makes its states once and
        // reuses them.
        this.defaultState = factory.apply(owner, first);
    }

    public S method_11664() { return defaultState; }

    // Host helper: every combination of property values, first property varying slowest.
    public List<S> states() {
        List<Map<class_2769<?>, Object>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Object>> next = new ArrayList<>();
            for (Map<class_2769<?>, Object> combo : combos) {
                for (Object v : p.values()) {
                    Map<class_2769<?>, Object> m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        List<S> states = new ArrayList<>();
        for (Map<class_2769<?>, Object> combo : combos) {
            states.add(factory.apply(owner, combo));
        }
        return states;
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> p : added) {
                for (class_2769<?> existing : properties) {
                    if (existing.name().equals(p.name())) {
                        throw new IllegalArgumentException("Duplicate property " + p.name());
                    }
                }
                properties.add(p);
            }
            return this;
        }

        // Host helper: the finished state holder.
        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Object>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
