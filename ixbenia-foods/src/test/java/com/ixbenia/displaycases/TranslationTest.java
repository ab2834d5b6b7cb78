/*
 * Checks that players see English text, not raw keys. The first test reads two display-case
 * messages, a placement seen by the owner and a refusal seen by a second player; the second walks
 * the item, block and effect registries plus two named ids, keeping only ixbenia namespaces, and
 * requires each name to resolve to translated text.
 */
package com.ixbenia.displaycases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import net.ixbenia.host.Host;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class TranslationTest {
    @Test
    void caseMessagesShowEnglishText() {
        Host host = Host.start();
        class_3222 owner = host.newPlayer("LangOwner");
        class_3222 other = host.newPlayer("LangOther");
        class_2338 pos = new class_2338(7000, 64, 0);
        Host.give(owner, class_1268.field_5808, IxbeNiaDisplayCases.DISPLAY_CASE_BASE_ITEM, 1);
        host.place(owner, class_1268.field_5808, pos);

        Host.give(owner, class_1268.field_5808, IxbeNiaDisplayCases.DISPLAY_CASE_GLASS_ITEM, 1);
        host.useOnBlock(owner, class_1268.field_5808, pos);
        assertEquals("Placed Display Case Glass in the display case.", owner.messages().getLast().getString());

        // The second player never owned the case, so their use is refused.
        host.useOnBlock(other, class_1268.field_5808, pos);
        assertEquals("This display case belongs to another player.", other.messages().getLast().getString());
    }

    @Test
    void everyRegisteredNameIsTranslated() {
        Host.start();
        // An item name that contains its namespace is taken as an unresolved key, since translated
        // English text doesn't carry it.
        for (class_2960 id : class_7923.field_41178.ids()) {
            if (!id.method_12836().startsWith("ixbenia")) continue;
            String name = new class_1799(class_7923.field_41178.method_10223(id)).method_7964().getString();
            assertFalse(name.contains(id.method_12836()), name);
        }
        for (class_2960 id : class_7923.field_41175.ids()) assertTranslated("block", id);
        for (class_2960 id : class_7923.field_41174.ids()) assertTranslated("effect", id);
        assertTranslated("itemGroup", class_2960.method_60655("ixbenia_foods", "omnis_custom_items"));
        assertTranslated("container", class_2960.method_60655("ixbenia_display_cases", "party"));
    }

    /**
     * Builds kind.namespace.path, for example "container.ixbenia_display_cases.party", and fails
     * when the resolved text is still that key. Ids outside ixbenia namespaces are skipped.
     */
    private static void assertTranslated(String kind, class_2960 id) {
        if (!id.method_12836().startsWith("ixbenia")) return;
        String key = kind + "." + id.method_12836() + "." + id.method_12832();
        assertNotEquals(key, class_2561.method_43471(key).getString());
    }
}
