/*
 * Gives Omen Ball entities their own animation group and a narrower set of random animation
 * indexes. Both injections share one test, ixbenia$isOmen. That test reads the poke ball of an
 * EmptyPokeBallEntity and compares its name with OMEN_ID. For any other state, the original
 * behaviour is kept.
 */
package com.sylafen.pokeislesfoods.mixin;

import com.cobblemon.mod.common.client.render.pokeball.PokeBallPosableState;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;

import kotlin.Unit;
import kotlin.random.Random;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes Omen Ball entities use the "omen_ball" animation group.
 */
@Mixin(targets = "com.cobblemon.mod.common.client.render.pokeball.PokeBallPosableState", remap = false)
public abstract class OmenBallAnimationGroupMixin
{
    private static final String OMEN_ID = "ixbenia_foods:omen_ball";

    /**
     * This is a cancellable HEAD injection. For an Omen Ball the method returns "omen_ball"
     * without running its body; otherwise the original body runs.
     */
    @Inject(method = "getAnimationGroup", at = @At("HEAD"), cancellable = true)
    private void ixbenia$useOmenAnimationGroup(CallbackInfoReturnable<String> cir)
    {
        PokeBallPosableState self = (PokeBallPosableState) (Object) this;

        if (ixbenia$isOmen(self))
        {
            cir.setReturnValue("omen_ball");
        }
    }

    /**
     * For Omen Ball entities, the random animation index picked in
     * initSubscriptions$lambda$0$4 is limited to 0, 1, 2 or 5.
     * Other balls keep the original random bound.
     */
    @Redirect(
            method = "initSubscriptions$lambda$0$4",
            at = @At(value = "INVOKE", target = "Lkotlin/random/Random$Default;nextInt(I)I"),
            require = 1
    )
    private static int ixbenia$restrictOmenBobs(
            Random.Default random,
            int bound,
            PokeBallPosableState state,
            Unit unit
    )
    {
        // state receives the lambda's own argument, captured after the arguments of the redirected
        // call. With require = 1, the injection fails if the nextInt call is not found.
        if (!ixbenia$isOmen(state))
        {
            return random.nextInt(bound);
        }

        // The caller's bound is ignored here. nextInt(4) yields 0 to 3, and 3 falls to default, so
        // a roll of 3 returns 5. As a result, 0, 1, 2 and 5 each come up one time in four.
        return switch (random.nextInt(4))
        {
            case 0 -> 0;
            case 1 -> 1;
            case 2 -> 2;
            default -> 5;
        };
    }

    private static boolean ixbenia$isOmen(PokeBallPosableState self)
    {
        // A null state, a missing ball or a missing name counts as not Omen instead of throwing.
        if (self == null) return false;
        Object entity = self.getEntity();
        if (entity instanceof EmptyPokeBallEntity ball)
        {
            if (ball.getPokeBall() == null || ball.getPokeBall().getName() == null) return false;
            // Compared against the namespaced id string "ixbenia_foods:omen_ball".
            return OMEN_ID.equals(ball.getPokeBall().getName().toString());
        }
        return false;
    }
}
