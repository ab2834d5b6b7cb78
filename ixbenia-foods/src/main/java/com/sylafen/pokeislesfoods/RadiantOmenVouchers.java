/*
 * Registers four voucher items when the class initialises and lists them in a mod item group. Each
 * static field calls register. register builds an ixbenia_foods id, wraps a RarityNamedItem with
 * its own nameColor, and returns what the registry call hands back. onInitialize then uses
 * Fabric's item group event to add the four items to the group keyed by OMNIS_CUSTOM_ITEMS.
 */
package com.sylafen.pokeislesfoods;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class RadiantOmenVouchers implements ModInitializer
{
    private static final String MOD_ID = "ixbenia_foods";
    /**
     * A registry key made from field_44688 and the id ixbenia_foods:omnis_custom_items.
     * onInitialize uses this key to add entries to that group.
     */
    private static final class_5321<class_1761> OMNIS_CUSTOM_ITEMS = class_5321.method_29179(
            class_7924.field_44688,
            class_2960.method_60655(MOD_ID, "omnis_custom_items")
    );

    /**
     * Static initialisers run in declaration order when the class loads, so registration happens
     * before onInitialize can run. MOD_ID is a compile-time constant, so it is already set when
     * register reads it.
     */
    public static final class_1792 RADIANTOMEN_VOUCHER_UNCOMMON = register("radiantomen_voucher_uncommon", class_124.field_1060);
    public static final class_1792 RADIANTOMEN_VOUCHER_RARE = register("radiantomen_voucher_rare", class_124.field_1078);
    public static final class_1792 RADIANTOMEN_VOUCHER_MYTHIC = register("radiantomen_voucher_mythic", class_124.field_1076);
    public static final class_1792 RADIANTOMEN_VOUCHER_LEGENDARY = register("radiantomen_voucher_legendary", class_124.field_1065);

    private static class_1792 register(String path, class_124 nameColor)
    {
        class_2960 id = class_2960.method_60655(MOD_ID, path);
        // The properties builder receives 64 through method_7889 before the item is built. Each
        // item keeps the colour it was given here.
        class_1792 item = new RarityNamedItem(new class_1792.class_1793().method_7889(64), nameColor);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }

    @Override
    public void onInitialize()
    {
        // The listener appends the vouchers in the order listed, from uncommon to legendary.
        ItemGroupEvents.modifyEntriesEvent(OMNIS_CUSTOM_ITEMS).register(entries ->
        {
            entries.method_45421(RADIANTOMEN_VOUCHER_UNCOMMON);
            entries.method_45421(RADIANTOMEN_VOUCHER_RARE);
            entries.method_45421(RADIANTOMEN_VOUCHER_MYTHIC);
            entries.method_45421(RADIANTOMEN_VOUCHER_LEGENDARY);
        });

        System.out.println("[Omni's Custom Items] Registered Radiant Omen vouchers.");
    }

    private static final class RarityNamedItem extends class_1792
    {
        private final class_124 nameColor;

        private RarityNamedItem(class_1792.class_1793 properties, class_124 nameColor)
        {
            super(properties);
            this.nameColor = nameColor;
        }

        @Override
        public class_2561 method_7864(class_1799 stack)
        {
            // Takes the name the superclass produces, copies it with method_27661, and applies
            // nameColor to the copy with method_27692.
            return super.method_7864(stack).method_27661().method_27692(nameColor);
        }
    }
}
