/*
 * Temporarily hides one status effect from the HUD: beforeHud must run just before the HUD is
 * drawn and afterHud just after, on the same thread, because they share the unsynchronized CHANGED
 * list. beforeHud reaches the client player reflectively, finds each effect whose translation key
 * equals EFFECT_KEY and whose boolean field_5889 is true, sets that field to false and records the
 * effect. afterHud sets the recorded effects back to true and empties the list. Reflection
 * failures in beforeHud are printed only the first time.
 */
package com.sylafen.pokeislesfoods.patch;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParfaitHudVisibility {
    private static final String EFFECT_KEY = "effect.ixbenia_foods.sparklecream_sundae";
    private static final List<Object> CHANGED = new ArrayList<>();
    private static boolean loggedFailure;

    private ParfaitHudVisibility() {}

    public static void beforeHud() {
        // Starts each pass empty, so afterHud restores only what this pass changed.
        CHANGED.clear();

        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.class_310");
            Method getInstance = minecraftClass.getMethod("method_1551");
            Object client = getInstance.invoke(null);

            // readField throws if field_1724 is not found, which lands in the catch below; a null
            // value means there is nothing to hide.
            Object player = readField(client, "field_1724");
            if (player == null) {
                return;
            }

            Method getEffects = player.getClass().getMethod("method_6026");
            Object value = getEffects.invoke(player);
            if (!(value instanceof Collection<?> effects)) {
                return;
            }

            for (Object effect : effects) {
                if (effect == null || !isParfait(effect)) {
                    continue;
                }

                Field visible = findField(effect.getClass(), "field_5889");
                if (visible == null) {
                    continue;
                }

                visible.setAccessible(true);
                // Only flags that are currently true are changed and recorded, so afterHud never
                // turns on an effect that was already hidden.
                if (visible.getBoolean(effect)) {
                    visible.setBoolean(effect, false);
                    CHANGED.add(effect);
                }
            }
        } catch (Throwable throwable) {
            // The first failure prints, and later ones stay silent.
            if (!loggedFailure) {
                loggedFailure = true;
                System.err.println("[Omni's Custom Items] Could not hide the Choco Parfait effect from the gameplay HUD.");
                throwable.printStackTrace();
            }
        }
    }

    public static void afterHud() {
        for (Object effect : CHANGED) {
            // Each restore is guarded separately so one failing effect does not leave the rest
            // hidden.
            try {
                Field visible = findField(effect.getClass(), "field_5889");
                if (visible != null) {
                    visible.setAccessible(true);
                    visible.setBoolean(effect, true);
                }
            } catch (Throwable ignored) {}
        }
        CHANGED.clear();
    }

    /**
     * Any reflective failure, or a key that differs, reads as not the target effect.
     */
    private static boolean isParfait(Object effect) {
        try {
            Method getTranslationKey = effect.getClass().getMethod("method_5586");
            return EFFECT_KEY.equals(getTranslationKey.invoke(effect));
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static Object readField(Object owner, String name) throws ReflectiveOperationException {
        Field field = findField(owner.getClass(), name);
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Searches declared fields, private ones included, up the superclass chain, and returns null
     * if no class declares the name.
     */
    private static Field findField(Class<?> type, String name) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }
}
