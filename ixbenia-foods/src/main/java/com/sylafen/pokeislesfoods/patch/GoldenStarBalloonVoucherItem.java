/*
 * Defines a voucher item that, when used, unlocks the Golden Star Balloon cosmetic for the using
 * player through RadiantOmenRedeems.unlockGoldenStarBalloon. Its display name is the inherited
 * name restyled with one formatting constant, and its tooltip appends two fixed lines after the
 * inherited ones. Redemption runs only when world.method_8608() is false and the user is a
 * class_3222. A failed unlock leaves the stack whole and tells the player to contact staff, while
 * a successful one consumes one voucher, plays a sound and sends a confirmation.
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

public final class GoldenStarBalloonVoucherItem extends class_1792 {
    public GoldenStarBalloonVoucherItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        return super.method_7864(stack)
                .method_27661()
                .method_27692(class_124.field_1078);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        super.method_7851(stack, context, tooltip, type);
        tooltip.add(class_2561.method_43470("Contains the Golden Star Balloon cosmetic")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Right-click to redeem")
                .method_27695(class_124.field_1054, class_124.field_1067));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // When method_8608 is true the stack is returned untouched, so unlocking and consumption
        // never run on that side.
        if (world.method_8608()) {
            return class_1271.method_29237(stack, true);
        }

        if (!(user instanceof class_3222 player)) {
            return class_1271.method_22430(stack);
        }

        // The unlock is attempted before anything is consumed, so a failed redemption leaves the
        // voucher in hand.
        if (!RadiantOmenRedeems.unlockGoldenStarBalloon(player)) {
            player.method_7353(class_2561.method_43470("The Golden Star Balloon voucher could not be redeemed. Please contact a staff member.")
                    .method_27692(class_124.field_1061), false);
            return class_1271.method_22431(stack);
        }

        // One voucher is removed only when field_7477 is false; otherwise the stack is kept whole.
        if (!player.method_31549().field_7477) {
            stack.method_7934(1);
        }

        player.method_5783(class_3417.field_15195, 1.0F, 1.0F);
        player.method_7353(class_2561.method_43470("Golden Star Balloon unlocked!")
                .method_27695(class_124.field_1076, class_124.field_1067), false);
        return class_1271.method_29237(stack, false);
    }
}
