// Stand-in for Minecraft's class_1792 (item): plain, written from this mod's calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public int maxCount() { return settings.maxCount; }
    public class_4174 food() { return settings.food; }
    public class_1814 rarity() { return settings.rarity; }
    public Map<ComponentType<?>, Object> defaultComponents() { return Collections.unmodifiableMap(settings.components); }

    // "item.<ns>.<path>" from this item's registry id.
    public String translationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    /**
     * Always passes, even for food; Minecraft starts eating here when the item has food and the
     * player can eat.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return new class_1271<>(class_1269.PASS, user.method_5998(hand));
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.PASS;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.PASS;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(translationKey());
    }

    public class_1839 method_7853(class_1799 stack) {
        return settings.food != null ? class_1839.field_8950 : class_1839.NONE;
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return settings.food != null ? Math.round(settings.food.eatSeconds() * 20f) : 0;
    }

    // Finishing a food: its nutrition goes to the player's hunger and one is used up (not for creative players).
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_4174 food = settings.food;
        if (food != null && user instanceof class_1657 player) {
            player.method_7344().eat(food.nutrition(), food.saturation());
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }
        return stack;
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;
        private class_1814 rarity;
        private final Map<ComponentType<?>, Object> components = new LinkedHashMap<>();

        public class_1793() {
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public <T> class_1793 method_57349(ComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    // Tooltip context; the host passes EMPTY.
    public static class class_9635 {
        public static final class_9635 EMPTY = new class_9635();
    }
}
