/*
 * Journal item whose three use paths (use in hand, use on a block, use on an entity) run the same
 * steps: restore the book content if missing, open it through WeatheredJournalHooks only when
 * method_8608 is true, and increment a stat for this item. The tooltip switches between a lore
 * line and a hint line depending on the shift-key hook.
 */
package com.sylafen.pokeislesfoods.patch;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3468;
import net.minecraft.class_5250;
import net.minecraft.class_9334;

public final class WeatheredJournalItem extends class_1792 {
    public WeatheredJournalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Runs before opening so the hook always sees a stack with book content.
        prepareJournal(stack);
        if (world.method_8608()) {
            WeatheredJournalHooks.openBook(stack);
        }
        user.method_7259(class_3468.field_15372.method_14956(this));
        // The second argument is the same method_8608 result that decided whether the book opened.
        return class_1271.method_29237(stack, world.method_8608());
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1799 stack = context.method_8041();
        prepareJournal(stack);
        if (context.method_8045().method_8608()) {
            WeatheredJournalHooks.openBook(stack);
        }
        class_1657 user = context.method_8036();
        // The player from the context can be null, so the stat is only counted when one exists.
        if (user != null) {
            user.method_7259(class_3468.field_15372.method_14956(this));
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        prepareJournal(stack);
        if (user.method_37908().method_8608()) {
            WeatheredJournalHooks.openBook(stack);
        }
        user.method_7259(class_3468.field_15372.method_14956(this));
        // Returns the same fixed result on both sides; only the book opening is limited to the
        // method_8608 side.
        return class_1269.field_5812;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 tooltipType) {
        tooltip.add(noItalic(class_2561.method_43471("item." + WeatheredJournalEntrypoint.ITEM_NAMESPACE + "." + WeatheredJournalEntrypoint.ITEM_PATH + ".quest_item"))
            .method_27692(class_124.field_1065));

        // Without a client handler installed, isShiftDown stays false and only the hint line is
        // shown.
        if (WeatheredJournalHooks.isShiftDown()) {
            tooltip.add(noItalic(class_2561.method_43471("item." + WeatheredJournalEntrypoint.ITEM_NAMESPACE + "." + WeatheredJournalEntrypoint.ITEM_PATH + ".shift_lore"))
                .method_27692(class_124.field_1080));
        } else {
            tooltip.add(noItalic(class_2561.method_43471("item." + WeatheredJournalEntrypoint.ITEM_NAMESPACE + "." + WeatheredJournalEntrypoint.ITEM_PATH + ".shift_hint"))
                .method_27692(class_124.field_1063));
        }
    }

    private static void prepareJournal(class_1799 stack) {
        // Only fills in a missing component; content already on the stack is kept, even if it
        // differs from JOURNAL_CONTENT.
        if (!stack.method_57826(class_9334.field_49606)) {
            stack.method_57379(class_9334.field_49606, WeatheredJournalEntrypoint.JOURNAL_CONTENT);
        }
    }

    private static class_5250 noItalic(class_2561 text) {
        return text.method_27661().method_27694(style -> style.method_10978(false));
    }
}
