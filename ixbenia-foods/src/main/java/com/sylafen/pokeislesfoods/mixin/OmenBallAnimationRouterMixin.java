/*
 * Redirects stock poke_ball animation lookups to omen_ animations on models that carry an
 * omen_marker part. Both HEAD injections follow the same steps: test the model reflectively, check
 * the group, map the name, then build the replacement through reflection. A negative test or a
 * null from any step falls back to the original method. The mapping tables and the builder are
 * static and hold no state.
 */
package com.sylafen.pokeislesfoods.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes PosableModel pose and stateful animation lookups for the Omen Ball.
 *
 * When the model has the omen_marker part and the group is "poke_ball", known pose and
 * state names are mapped to omen_-prefixed names and the matching BedrockAnimation is
 * fetched from BedrockAnimationRepository under "animation.poke_ball.<name>".
 * Other models, groups and unmapped names behave unchanged.
 */
@Mixin(targets = "com.cobblemon.mod.common.client.render.models.blockbench.PosableModel", remap = false)
public abstract class OmenBallAnimationRouterMixin
{
    private static final String STOCK_GROUP = "poke_ball";
    private static final String STOCK_PREFIX = "animation.poke_ball";

    @Inject(method = "bedrock", at = @At("HEAD"), cancellable = true)
    private void ixbenia$routePose(String group, String pose, String prefix, CallbackInfoReturnable<Object> cir)
    {
        // Calls with any other group, such as the omen_ball group used when Omen poses are bound,
        // fall through to the original method.
        if (!ixbenia$isOmenModel() || !STOCK_GROUP.equals(group)) return;
        String mapped = ixbenia$mapPose(pose);
        if (mapped == null) return;
        // The prefix argument is not used; the lookup uses STOCK_PREFIX instead. For example, pose
        // "throw" becomes "animation.poke_ball.omen_throw_ace".
        var anim = ixbenia$newAnimation("BedrockPoseAnimation", mapped);
        // A null result leaves the return value unset, so the stock animation is still built.
        if (anim != null) cir.setReturnValue(anim);
    }

    @Inject(method = "bedrockStateful", at = @At("HEAD"), cancellable = true)
    private void ixbenia$routeStateful(String group, String state, String prefix, CallbackInfoReturnable<Object> cir)
    {
        if (!ixbenia$isOmenModel() || !STOCK_GROUP.equals(group)) return;
        String mapped = ixbenia$mapState(state);
        if (mapped == null) return;
        // Stateful lookups are wrapped as BedrockActiveAnimation, while pose lookups are wrapped
        // as BedrockPoseAnimation.
        var anim = ixbenia$newAnimation("BedrockActiveAnimation", mapped);
        if (anim != null) cir.setReturnValue(anim);
    }

    private boolean ixbenia$isOmenModel()
    {
        try
        {
            // getPart is found by reflection on the runtime class and must be public. Any failure,
            // including a missing method, reads as not Omen.
            var m = this.getClass().getMethod("getPart", String.class);
            return m.invoke(this, "omen_marker") != null;
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    private static String ixbenia$mapPose(String pose)
    {
        return "throw".equals(pose) ? "omen_throw_ace" : null;
    }

    private static String ixbenia$mapState(String state)
    {
        return switch (state)
        {
            case "shut" -> "omen_shut";
            case "bounce" -> "omen_bounce";
            case "critical" -> "omen_critical";
            case "capture" -> "omen_capture";
            case "bob1" -> "omen_bob1";
            case "bob2" -> "omen_bob2";
            case "bob3" -> "omen_bob3";
            // bob4 and bob5 reuse the bob1 and bob2 animations. So only bob1, bob2, bob3 and bob6
            // need omen_ versions in the poke_ball group.
            case "bob4" -> "omen_bob1";
            case "bob5" -> "omen_bob2";
            case "bob6" -> "omen_bob6";
            default -> null;
        };
    }

    private static Object ixbenia$newAnimation(String className, String animName)
    {
        try
        {
            Class<?> repoClass = Class.forName(
                    "com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationRepository");
            // INSTANCE is the static field holding the repository object, so it is read with a
            // null receiver.
            Object instance = repoClass.getField("INSTANCE").get(null);
            Object anim = repoClass.getMethod("getAnimation", String.class, String.class)
                    .invoke(instance, STOCK_GROUP, STOCK_PREFIX + "." + animName);
            Class<?> animationClass = Class.forName(
                    "com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation");
            Class<?> wrapperClass = Class.forName(
                    "com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation." + className);
            // Whatever getAnimation returned, null included, is passed to the wrapper constructor
            // that takes a BedrockAnimation.
            return wrapperClass.getConstructor(animationClass).newInstance(anim);
        }
        catch (Throwable t)
        {
            // Any error is logged and turned into null, so the caller keeps the original
            // behaviour.
            System.err.println("[Omni Omen Ball] Could not route animation " + animName + ": " + t);
            return null;
        }
    }
}
