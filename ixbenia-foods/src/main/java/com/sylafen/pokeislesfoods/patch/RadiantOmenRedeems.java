/*
 * Registers two stackable items and adds them to the ixbenia_foods:omnis_custom_items creative
 * tab, and supplies the server-side redeem actions that the item classes call. Each redeem builds
 * a server command string naming the player, runs it through executeServerCommand with a source
 * taken from the player's server, and reports success as a positive command result. Failures are
 * logged to stderr and returned as false, so the calling item decides whether to consume itself.
 */
package com.sylafen.pokeislesfoods.patch;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class RadiantOmenRedeems implements ModInitializer {
    private static final String MOD_ID = "ixbenia_foods";

    /**
     * Registry key of the existing tab that onInitialize adds both items to; the tab itself is not
     * created here.
     */
    private static final class_5321<class_1761> OMNIS_CUSTOM_ITEMS = class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("ixbenia_foods", "omnis_custom_items"));

    /**
     * Registered during static initialization of this class, so the item exists before
     * onInitialize runs; method_7889(64) sets the stack limit.
     */
    public static final class_1792 SUMMER_RAID_SOUL = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "summer_raid_soul"),
        new SummerRaidSoulItem(new class_1792.class_1793().method_7889(64))
    );

    public static final class_1792 GOLDEN_STAR_BALLOON_VOUCHER = class_2378.method_10230(
        class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "radiantomen_balloon_voucher_rare"),
        new GoldenStarBalloonVoucherItem(new class_1792.class_1793().method_7889(64))
    );

    @Override
    public void onInitialize() {
        // The listener appends both items to the tab's entries each time that tab's contents are
        // built, in this order.
        ItemGroupEvents.modifyEntriesEvent(OMNIS_CUSTOM_ITEMS).register(entries -> {
            entries.method_45421(SUMMER_RAID_SOUL);
            entries.method_45421(GOLDEN_STAR_BALLOON_VOUCHER);
        });
        System.out.println("[Omni's Custom Items] Registered the Shiny Scizor Summer Raid Soul and Rare Golden Star Balloon voucher.");
    }

    static boolean grantShinyScizor(class_3222 player) {
        String playerName = player.method_7334().getName();
        // The player name is concatenated unquoted into a fixed command; the IVs and level are
        // constants, not parameters.
        String command = "givepokemonother " + playerName + " scizor level=20 shiny hp_iv=31 attack_iv=31 speed_iv=31";
        int result = executeServerCommand(player.method_5682().method_3739().method_9217(), command);
        // A zero or negative result counts as failure, including the 0 that executeServerCommand
        // returns on a syntax exception.
        if (result <= 0) {
            System.err.println("[Omni's Custom Items] Cobblemon rejected the Level 20 shiny Scizor grant command for " + playerName);
        }
        return result > 0;
    }

    static boolean unlockGoldenStarBalloon(class_3222 player) {
        String playerName = player.method_7334().getName();
        String command = "lp user " + playerName + " permission set ixbenia.shop.balloon.star_balloon_gold true";
        int result = executeServerCommand(player.method_5682().method_3739().method_9217(), command);
        if (result <= 0) {
            System.err.println("[Omni's Custom Items] LuckPerms rejected the Golden Star Balloon unlock for " + playerName);
        }
        return result > 0;
    }

    /**
     * Runs a command string through the dispatcher as the given source and returns its integer
     * result. A CommandSyntaxException is printed and mapped to 0; other exceptions are not caught
     * and reach the caller.
     */
    private static int executeServerCommand(class_2168 source, String command) {
        try {
            return source.method_9211().method_3734().method_9235().execute(command, source);
        } catch (CommandSyntaxException exception) {
            System.err.println("[Omni's Custom Items] Command failed: " + command);
            exception.printStackTrace();
            return 0;
        }
    }
}
