// Stand-in for Minecraft's class_2680 (block state: a block and its property values): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Object> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + this);
        }
        return (T) values.get(property);
    }

    public <T, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + this);
        }
        if (!property.values().contains(value)) {
            throw new IllegalArgumentException("Value " + value + " is not allowed for property " + property.name());
        }
        // Minecraft hands back one shared, precomputed state per combination of values, so states
        // there match with ==; this stub builds a new state on each call, and only equals matches
        // them.
        Map<class_2769<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    // Host helpers: the block's own (protected) hooks, called the way the game calls them.
    public Map<class_2769<?>, Object> values() { return values; }

    public class_2680 rotate(class_2470 rotation) { return block.method_9598(this, rotation); }

    public class_2680 mirror(class_2415 mirror) { return block.method_9569(this, mirror); }

    public class_9062 useWithItem(class_1799 stack, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return block.method_55765(stack, this, world, pos, player, hand, hit);
    }

    public class_1269 useWithoutItem(class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, pos, player, hit);
    }

    public class_265 outlineShape(class_1922 world, class_2338 pos) { return block.method_9530(this, world, pos, new class_3726()); }

    public class_265 collisionShape(class_1922 world, class_2338 pos) { return block.method_9549(this, world, pos, new class_3726()); }

    public boolean canPlaceAt(class_4538 world, class_2338 pos) { return block.method_9558(this, world, pos); }

    // "facing=north,style=gilded" (the variant string of a model id).
    public String variant() {
        StringJoiner joiner = new StringJoiner(",");
        for (Map.Entry<class_2769<?>, Object> e : values.entrySet()) {
            joiner.add(e.getKey().name() + "=" + e.getKey().nameOf(e.getValue()));
        }
        return joiner.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "Block{" + (id == null ? block.getClass().getSimpleName() : id) + "}" + (values.isEmpty() ? "" : "[" + variant() + "]");
    }
}
