/*
 * Item that redeems into a Level 20 shiny Scizor by calling RadiantOmenRedeems.grantShinyScizor
 * when used. The display name and tooltip are restyled with fixed formatting codes, and use does
 * nothing until the method_8608 check is false. One item is removed only after the grant command
 * reports success.
 */
package com.sylafen.pokeislesfoods.patch;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public final class SummerRaidSoulItem extends class_1792 {
    public SummerRaidSoulItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        // Copies the base name before restyling it with two formatting codes, so the base text is
        // not modified in place.
        return super.method_7864(stack).method_27661().method_27695(class_124.field_1076, class_124.field_1067);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> list, class_1836 tooltipType) {
        // The base tooltip lines come first; the four fixed lines are appended after them.
        super.method_7851(stack, context, list, tooltipType);
        list.add(class_2561.method_43470("Contains a Level 20 Shiny Scizor").method_27692(class_124.field_1080));
        list.add(class_2561.method_43470("Perfect HP, Attack, and Speed IVs").method_27692(class_124.field_1080));
        list.add(class_2561.method_43470("Right-click to redeem").method_27695(class_124.field_1054, class_124.field_1067));
        list.add(class_2561.method_43470("Pokéblocks").method_27695(class_124.field_1058, class_124.field_1056));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // When method_8608 is true, returns at once with the stack unchanged; the grant runs only
        // on the other branch.
        if (world.method_8608()) {
            return class_1271.method_29237(stack, true);
        }
        if (user instanceof class_3222 player) {
            // The grant runs before any item is removed, so a rejected command leaves the stack
            // intact and the player sees the error instead.
            if (!RadiantOmenRedeems.grantShinyScizor(player)) {
                player.method_7353(
                    class_2561.method_43470("The Summer Raid Soul could not be redeemed. Please contact a staff member.").method_27692(class_124.field_1061),
                    false
                );
                return class_1271.method_22431(stack);
            }
            // Skips decrementing when the player's field_7477 ability flag is set, so such players
            // keep the item after redeeming.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
            player.method_5783(class_3417.field_15195, 1.0F, 1.0F);
            player.method_7353(
                class_2561.method_43470("The Summer Raid Soul released a Level 20 Shiny Scizor!").method_27695(class_124.field_1076, class_124.field_1067),
                false
            );
            return class_1271.method_29237(stack, false);
        }
        // Users that are not class_3222 get this result with no grant and no item removed.
        return class_1271.method_22430(stack);
    }
}
