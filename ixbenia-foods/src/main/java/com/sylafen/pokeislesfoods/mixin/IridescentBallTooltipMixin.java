/*
 * Appends lore lines to the tooltips of two custom ball stacks. The injected hook asks
 * OmnisCustomItems which kind the stack is and hands the tooltip list to one of two builders. Each
 * builder adds description lines. It then adds either a single shift hint or, while method_25442
 * returns true, the full catch details.
 */
package com.sylafen.pokeislesfoods.mixin;

import com.sylafen.pokeislesfoods.OmnisCustomItems;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1792.class)
public abstract class IridescentBallTooltipMixin
{
    /**
     * This is a TAIL injection, so these lines come after the lines the target method added.
     */
    @Inject(method = "method_7851", at = @At("TAIL"))
    private void omnisCustomItems$appendCustomBallTooltip(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> list,
            class_1836 type,
            CallbackInfo info
    )
    {
        if (OmnisCustomItems.isIridescentBallStack(stack))
        {
            appendIridescentTooltip(list);
            // Returning here means a stack that passes both checks gets only the iridescent lines.
            return;
        }

        if (OmnisCustomItems.isOmenBallStack(stack))
        {
            appendOmenTooltip(list);
        }
    }

    private static void appendIridescentTooltip(List<class_2561> list)
    {
        list.add(text("§7A ball of old legend, said to shine brightest"));
        list.add(text("§7when daylight dances through rain."));
        // The empty text adds a blank separator line before the hint or the details.
        list.add(text(""));

        // This is checked on each call, so the list switches between the hint and the details as
        // the result of method_25442 changes.
        if (!class_437.method_25442())
        {
            list.add(text("§8Hold §eShift §8for catch details."));
            return;
        }

        list.add(text("§bx1 §7catch rate at night"));
        list.add(text("§bx4 §7catch rate during the day"));
        list.add(text("§bx8 §7catch rate during the day while raining"));
        list.add(text("§5There is another hidden secret to this ball"));
    }

    private static void appendOmenTooltip(List<class_2561> list)
    {
        list.add(text("§7A foreboding ball that rewards an unbroken hunt."));
        list.add(text(""));

        if (!class_437.method_25442())
        {
            list.add(text("§8Hold §eShift §8for catch details."));
            return;
        }

        list.add(text("§bx4 §7catch rate normally"));
        list.add(text("§bGuarantees capture §7when used on a shiny Pokemon"));
        list.add(text("§d3% §7chance to turn the caught Pokemon shiny"));
        list.add(text("§d5% §7with a MoreSparkles shiny voucher"));
        list.add(text("§650% §7on every 40th same-species Omen catch"));
    }

    private static class_2561 text(String s)
    {
        // Wraps the literal string, formatting codes included, with method_30163.
        return class_2561.method_30163(s);
    }
}
