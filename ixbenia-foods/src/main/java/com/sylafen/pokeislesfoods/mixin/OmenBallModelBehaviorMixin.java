/*
 * After a poke ball model registers its poses, overlays Omen Ball animations on models that have
 * an omen_marker part. It replaces the first animation of three poses in place. It also adds open
 * and shut transitions keyed by target pose name, and each transition builds a new stateful
 * animation when invoked. All lookups use the omen_ball group and the animation.omen_ball prefix.
 */
package com.sylafen.pokeislesfoods.mixin;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PokeBallModel;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;

import kotlin.jvm.functions.Function2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * For models with the omen_marker part, binds the Omen Ball animations from the
 * "omen_ball" group:
 *
 *   - midair pose, first animation   -> animation.omen_ball.throw_ace
 *   - shut pose, first animation     -> animation.omen_ball.shut_idle
 *   - open pose, first animation     -> animation.omen_ball.open_idle
 *   - transition shut/midair -> open -> animation.omen_ball.open
 *   - transition open -> shut        -> animation.omen_ball.shut
 */
@Mixin(targets = "com.cobblemon.mod.common.client.render.models.blockbench.pokeball.PokeBallModel", remap = false)
public abstract class OmenBallModelBehaviorMixin
{
    private static final String GROUP = "omen_ball";

    private static final String PREFIX = "animation.omen_ball";

    /**
     * This is a TAIL injection, so the poses already exist and their animation arrays and
     * transition maps can be edited.
     */
    @Inject(method = "registerPoses", at = @At("TAIL"))
    private void ixbenia$applyOmenAnimations(CallbackInfo ci)
    {
        PokeBallModel self = (PokeBallModel) (Object) this;
        try
        {
            // Only overlay animations on our Omen model — identify by part tree
            boolean hasOmenMarker = self.getPart("omen_marker") != null;
            if (!hasOmenMarker) return;
        }
        catch (Throwable ignored)
        {
            // If getPart throws, the model is treated as not Omen and left unchanged.
            return;
        }

        try
        {
            // midair : throw_ace
            if (self.getMidair().getAnimations().length > 0)
            {
                self.getMidair().getAnimations()[0] = self.bedrock(GROUP, "throw_ace", PREFIX);
            }

            // shut   : shut_idle
            if (self.getShut().getAnimations().length > 0)
            {
                self.getShut().getAnimations()[0] = self.bedrock(GROUP, "shut_idle", PREFIX);
            }

            // open   : open_idle
            if (self.getOpen().getAnimations().length > 0)
            {
                self.getOpen().getAnimations()[0] = self.bedrock(GROUP, "open_idle", PREFIX);
            }

            // Transitions between shut and open states.
            final PokeBallModel model = self;
            // One transition instance serves both shut to open and midair to open. It ignores its
            // from and to poses.
            Function2 openTransition = new Function2<Pose, Pose, ActiveAnimation>()
            {
                @Override
                public ActiveAnimation invoke(Pose from, Pose to)
                {
                    return model.bedrockStateful(GROUP, "open", PREFIX);
                }
            };
            // Transition maps are keyed by target pose name, so this entry applies when leaving
            // shut for open. Any entry already stored under that key is replaced.
            self.getShut().getTransitions().put(self.getOpen().getPoseName(), openTransition);
            self.getMidair().getTransitions().put(self.getOpen().getPoseName(), openTransition);

            self.getOpen().getTransitions().put(self.getShut().getPoseName(), new Function2<Pose, Pose, ActiveAnimation>()
            {
                @Override
                public ActiveAnimation invoke(Pose from, Pose to)
                {
                    return model.bedrockStateful(GROUP, "shut", PREFIX);
                }
            });
        }
        catch (Throwable t)
        {
            // Bindings applied before a failure stay in place. The remaining bindings are skipped,
            // and only the message is printed.
            System.err.println("[Omni's Custom Items] Omen Ball model animation binding failed: " + t.getMessage());
        }
    }
}
