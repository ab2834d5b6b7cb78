/*
 * Static hook points that let common item code open a book screen and read the shift key without
 * calling client-only classes directly. Defaults are no-ops: openBook ignores the stack and
 * isShiftDown returns false, until a client entrypoint installs real handlers.
 */
package com.sylafen.pokeislesfoods.patch;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_1799;

public final class WeatheredJournalHooks {
    private static Consumer<class_1799> openBook = stack -> {
    };
    private static BooleanSupplier shiftDown = () -> false;

    private WeatheredJournalHooks() {
    }

    public static void setOpenBook(Consumer<class_1799> handler) {
        // Null restores the no-op handler, so openBook never has to check for null.
        openBook = handler == null ? stack -> {
        } : handler;
    }

    public static void setShiftDown(BooleanSupplier supplier) {
        // Null restores the always-false supplier.
        shiftDown = supplier == null ? () -> false : supplier;
    }

    public static void openBook(class_1799 stack) {
        openBook.accept(stack);
    }

    public static boolean isShiftDown() {
        return shiftDown.getAsBoolean();
    }
}
