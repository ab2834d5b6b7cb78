/*
 * Registers the single-stack weathered journal item with its name, flags, custom data and book
 * content preset as components on the item settings. All of this happens in static field
 * initializers, so onInitialize has nothing left to do. JOURNAL_CONTENT is declared above
 * WEATHERED_JOURNAL and is also what WeatheredJournalItem writes back onto stacks that lack the
 * content component.
 */
package com.sylafen.pokeislesfoods.patch;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9262;
import net.minecraft.class_9279;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class WeatheredJournalEntrypoint implements ModInitializer {
    public static final String ITEM_NAMESPACE = "ixbenia_foods";
    public static final String ITEM_PATH = "weathered_journal";

    /**
     * Must stay above WEATHERED_JOURNAL: static fields initialize in text order, so moving it
     * below would pass null into the settings.
     */
    static final class_9302 JOURNAL_CONTENT = journalContent();

    /**
     * The name uses the translation key item.ixbenia_foods.weathered_journal, with italic
     * explicitly turned off and a formatting code applied.
     */
    public static final class_1792 WEATHERED_JOURNAL = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(ITEM_NAMESPACE, ITEM_PATH),
        new WeatheredJournalItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903)
            .method_57349(class_9334.field_50239, noItalic(
                class_2561.method_43471("item." + ITEM_NAMESPACE + "." + ITEM_PATH)
            ).method_27692(class_124.field_1065))
            .method_57349(class_9334.field_49641, true)
            .method_57349(class_9334.field_49628, class_9279.method_57456(customData()))
            .method_57349(class_9334.field_49606, JOURNAL_CONTENT))
    );

    /**
     * Empty because the static initializer above already registered the item once this class was
     * loaded.
     */
    @Override
    public void onInitialize() {
    }

    /**
     * Builds a compound holding the single string entry ixbenia_scholar_note = ecruteak, stored as
     * the item's custom data component.
     */
    private static class_2487 customData() {
        class_2487 data = new class_2487();
        data.method_10582("ixbenia_scholar_note", "ecruteak");
        return data;
    }

    /**
     * Builds the fixed book: title, author "Unknown", an int of 0, a trailing true, and thirteen
     * pages in reading order. List.of makes the page list unmodifiable.
     */
    private static class_9302 journalContent() {
        return new class_9302(
            class_9262.method_57137("The Weathered Journal"),
            "Unknown",
            0,
            List.of(
                italicPage("The leather is cracked with age, and several pages have been damaged beyond recognition.\n\nThe remaining words are written in faded, hurried ink."),
                page("For three weeks, I have buried myself beneath the dust of this library.\n\nThe oldest records all speak of the same thing: great beasts, bound beyond the reach of mortal hands."),
                page("Some call them guardians. Others name them calamities.\n\nEvery account claims that the ancient key will command them.\n\nEvery account must be wrong."),
                page("I found it.\n\nHidden within a hollow beneath the dig site, wrapped in cloth that crumbled at my touch.\n\nThe key described in the legends."),
                page("Its markings are unmistakable. The same coiled symbols appear upon every surviving depiction of the beasts.\n\nI can hardly contain my excitement."),
                page("I tried every rite recorded in the old texts.\n\nMoonlight. Flame. Sacred water.\n\nYet when I place it on the pedestal, nothing happened."),
                page("No light. No voice. No stirring beneath the earth.\n\nOnly silence.\n\nEither the key has lost its power, or those who wrote the legends never understood what they possessed."),
                page("Perhaps it was never meant to open a door beyond the veil.\n\nPerhaps it is only one piece of something greater. Perhaps it is nothing."),
                page("Going to back to my research, I discovered writing concealed within the oldest volume.\n\nNot ink. Impressions."),
                page("Words pressed between the pages so faintly that they can only be seen when held beside a flame."),
                page("They speak not of a king, nor a priest, but of a deity forgotten even in ancient times.\n\nA name appears only once:"),
                nikeyPage(),
                italicPage("The remainder of the journal is stained black and illegible")
            ),
            true
        );
    }

    /**
     * Plain page: literal text with italic explicitly off.
     */
    private static class_9262<class_2561> page(String text) {
        return class_9262.method_57137(noItalic(class_2561.method_43470(text)));
    }

    /**
     * Italic page, used only for the first and last pages to frame the journal.
     */
    private static class_9262<class_2561> italicPage(String text) {
        return class_9262.method_57137(
            class_2561.method_43470(text).method_27694(style -> style.method_10978(true))
        );
    }

    /**
     * The bold heading and the sentence after it share one page. The appended sibling clears both
     * bold and italic so it does not take the heading's bold.
     */
    private static class_9262<class_2561> nikeyPage() {
        return class_9262.method_57137(noItalic(class_2561.method_43470("Nik\u00e9 Ono.\n\n"))
            .method_27694(style -> style.method_10982(true))
            .method_10852(class_2561.method_43470("A deity known for wielding a giant cleaver. I must find anything I can about this deity.")
                .method_27694(style -> style.method_10978(false).method_10982(false))));
    }

    /**
     * Copies the text into a class_5250 and sets italic to false explicitly, rather than leaving
     * it unset.
     */
    private static class_5250 noItalic(class_2561 text) {
        return text.method_27661().method_27694(style -> style.method_10978(false));
    }

}
