// Stand-in for Minecraft's class_1799 (item stack): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    // Components set on this stack; the item's defaults show through where none is set.
    private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }

    /**
     * The empty-stack constant gives null here; Minecraft returns the air item for an empty stack.
     */
    public class_1792 method_7909() { return item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    public void method_7934(int amount) { method_7939(count - amount); }

    public int maxCount() { return item == null ? 0 : item.maxCount(); }

    public class_1799 method_46651(int count) {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7972() { return method_46651(count); }

    public <T> void method_57379(ComponentType<T> type, T value) {
        if (this != field_8037) {
            components.put(type, value);
        }
    }

    public boolean method_57826(ComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T get(ComponentType<T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return item == null ? null : (T) item.defaultComponents().get(type);
    }

    public boolean canStackWith(class_1799 other) {
        return item == other.item && Objects.equals(components, other.components);
    }

    public class_2561 method_7964() {
        class_2561 custom = get(class_9334.field_49631);
        if (custom != null) {
            return custom;
        }
        class_2561 named = get(class_9334.field_50239);
        if (named != null) {
            return named;
        }
        return item == null ? class_2561.method_43470("") : item.method_7864(this);
    }

    // Host: the tooltip as the game builds it: the name, then the lines the item appends.
    public List<class_2561> tooltip(class_1836 type) {
        List<class_2561> lines = new ArrayList<>(List.of(method_7964()));
        if (item != null) item.method_7851(this, class_1792.class_9635.EMPTY, lines, type);
        return lines;
    }

    // {"id": "ns:path", "count": n, "components": {component id: value}} for the components set on this stack.
    public class_2487 method_57358(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        tag.method_10569("count", count);
        class_2487 saved = new class_2487();
        for (Map.Entry<ComponentType<?>, Object> e : components.entrySet()) {
            write(saved, e.getKey(), e.getValue());
        }
        tag.method_10566("components", saved);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void write(class_2487 out, ComponentType<T> type, Object value) {
        if (type.codec() != null) {
            type.codec().write(out, type.id().toString(), (T) value);
        }
    }

    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 tag) {
        String id = tag.method_10558("id");
        class_1792 item = id == null || id.indexOf(':') < 0 ? null : class_7923.field_41178.method_10223(class_2960.parse(id));
        if (item == null) {
            return field_8037;
        }
        class_1799 stack = new class_1799(item, tag.method_10550("count"));
        class_2487 saved = tag.method_10562("components");
        for (ComponentType<?> type : ComponentType.all()) {
            read(stack, saved, type);
        }
        return stack;
    }

    private static <T> void read(class_1799 stack, class_2487 in, ComponentType<T> type) {
        String key = type.id().toString();
        if (type.codec() != null && in.method_10545(key)) {
            stack.method_57379(type, type.codec().read(in, key));
        }
    }

    @Override
    public String toString() {
        return method_7947() + " " + (item == null ? "air" : String.valueOf(class_7923.field_41178.method_10221(item)));
    }
}
