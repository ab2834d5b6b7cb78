package com.sylafen.pokeislesfoods.mixin;

import com.sylafen.pokeislesfoods.patch.ParfaitHudVisibility;

import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The two hooks bracket the status HUD render and must stay paired. The after hook presumably
 * restores what the before hook changes.
 */
@Mixin(targets = "net.minecraft.class_329")
public abstract class ParfaitHudMixin
{
    // Runs the Parfait HUD visibility hook before the status HUD renders.
    @Inject(method = "method_1765", at = @At("HEAD"))
    private void ixbenia$beforeStatusHud(class_332 graphics, class_9779 deltaTracker, CallbackInfo info)
    {
        ParfaitHudVisibility.beforeHud();
    }

    // Runs the Parfait HUD visibility hook after the status HUD renders.
    @Inject(method = "method_1765", at = @At("RETURN"))
    private void ixbenia$afterStatusHud(class_332 graphics, class_9779 deltaTracker, CallbackInfo info)
    {
        ParfaitHudVisibility.afterHud();
    }
}
