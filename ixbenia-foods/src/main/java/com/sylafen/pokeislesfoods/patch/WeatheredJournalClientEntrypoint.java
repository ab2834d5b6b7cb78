/*
 * Installs the real client implementations into WeatheredJournalHooks at client start: a book
 * opener and a shift-key check read through class_437::method_25442.
 */
package com.sylafen.pokeislesfoods.patch;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3872;
import net.minecraft.class_437;

public final class WeatheredJournalClientEntrypoint implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        WeatheredJournalHooks.setOpenBook(WeatheredJournalClientEntrypoint::openBookScreen);
        WeatheredJournalHooks.setShiftDown(class_437::method_25442);
    }

    private static void openBookScreen(class_1799 stack) {
        class_310 client = class_310.method_1551();
        // Returns silently if no client instance is available.
        if (client == null) {
            return;
        }
        class_3872.class_3931 contents = class_3872.class_3931.method_17562(stack);
        // A null result from method_17562 means nothing is opened for that stack.
        if (contents != null) {
            client.method_1507(new class_3872(contents));
        }
    }
}
