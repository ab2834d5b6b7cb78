/*
 * Starts the host, then checks by exact list equality which paths each registry holds under the
 * ixbenia_display_cases and ixbenia_foods namespaces, and which ids two tabs list. paths() turns
 * registry ids into bare paths, and entries() turns tab stacks into full ids. DISHES, VOUCHERS and
 * concat() build the expected lists, so content and order must both match: a missing, extra or
 * reordered entry fails the test.
 */
package com.sylafen.pokeislesfoods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.ixbenia.host.Host;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

class RegistrationTest {
    private static final List<String> DISHES = List.of("battleberry_shortcake", "blurberry_tart", "fortressberry_cupcake",
            "moomoo_milk_pastries", "gilded_boar_feast", "fig_crowned_braised_rabbit", "homey_heart_haunch", "aetherwild_game");
    private static final List<String> VOUCHERS = List.of("radiantomen_voucher_uncommon", "radiantomen_voucher_rare",
            "radiantomen_voucher_mythic", "radiantomen_voucher_legendary", "summer_raid_soul", "radiantomen_balloon_voucher_rare");

    /**
     * Keeps the ids whose method_12836 equals namespace, in the registry's own id order, and maps
     * each through method_12832 to the bare path the expected lists use.
     */
    private static List<String> paths(class_2378<?> registry, String namespace) {
        return registry.ids().stream().filter(id -> id.method_12836().equals(namespace)).map(class_2960::method_12832).toList();
    }

    private static List<String> entries(class_1761 tab) {
        // Each stack is reduced to its item (method_7909), looked up in class_7923.field_41178 and
        // printed with toString, so entries carry their namespace, such as
        // "ixbenia_foods:omen_ball".
        return tab.entries().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).toString()).toList();
    }

    @Test
    void entrypointsRegisterEverythingUnderBothNamespaces() {
        Host.start();
        List<String> caseItems = List.of("display_case_base", "white_marble_case_base", "white_marble_gold_plaque_case_base", "display_case_glass");
        // Five paths here: the four case items plus display_case_pedestal, which the next
        // assertion shows has no entry in field_41178.
        assertEquals(concat(caseItems, List.of("display_case_pedestal")), paths(class_7923.field_41175, "ixbenia_display_cases"));
        assertEquals(caseItems, paths(class_7923.field_41178, "ixbenia_display_cases"));
        assertEquals(List.of("display_case"), paths(class_7923.field_41181, "ixbenia_display_cases"));

        List<String> desserts = List.of("lucky_velvet_choco_parfait", "deluxe_sparklecream_sundae");
        assertEquals(concat(desserts, DISHES), paths(class_7923.field_41175, "ixbenia_foods"));
        // Nineteen paths in this order: 2 desserts, 2 balls, 8 dishes, 6 vouchers and
        // weathered_journal.
        assertEquals(concat(desserts, List.of("iridescent_ball", "omen_ball"), DISHES, VOUCHERS, List.of("weathered_journal")),
                paths(class_7923.field_41178, "ixbenia_foods"));
        assertEquals(List.of("feastkeepers_blessing", "rabbits_waltz", "comforting_vitality", "pending_pastry_boost",
                "battleberry_boost", "blurberry_boost", "fortressberry_boost", "sparklecream_sundae"),
                paths(class_7923.field_41174, "ixbenia_foods"));

        class_1761 tab = class_1761.byKey(class_5321.method_29179(class_7924.field_44688,
                class_2960.method_60655("ixbenia_foods", "omnis_custom_items")));
        // The tab order differs from registration order. iridescent_ball comes first, and
        // deluxe_sparklecream_sundae precedes lucky_velvet_choco_parfait. omen_ball and
        // weathered_journal are absent, which leaves 17 ids.
        assertEquals(concat(List.of("iridescent_ball", "deluxe_sparklecream_sundae", "lucky_velvet_choco_parfait"), DISHES, VOUCHERS)
                .stream().map(p -> "ixbenia_foods:" + p).toList(), entries(tab));
        assertEquals(caseItems.stream().map(p -> "ixbenia_display_cases:" + p).toList(),
                entries(class_1761.byKey(class_7706.field_40197)));
    }

    /**
     * Flattens the lists in argument order, so concat([a, b], [c]) gives [a, b, c].
     */
    @SafeVarargs
    private static List<String> concat(List<String>... lists) {
        return java.util.Arrays.stream(lists).flatMap(List::stream).toList();
    }
}
