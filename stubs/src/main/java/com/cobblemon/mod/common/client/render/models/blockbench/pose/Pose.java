// Stand-in for Cobblemon's Pose (a model pose with its animations and transitions): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.pose;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.functions.Function2;

public class Pose {
    private final String poseName;
    private final BedrockPoseAnimation[] animations;
    // Keyed by the target pose's name; each gives the animation played when moving there.
    private final Map<String, Function2<Pose, Pose, ActiveAnimation>> transitions = new HashMap<>();

    public Pose(String poseName, BedrockPoseAnimation[] animations) {
        this.poseName = poseName;
        this.animations = animations;
    }

    public String getPoseName() {
        return poseName;
    }

    public BedrockPoseAnimation[] getAnimations() {
        return animations;
    }

    public Map<String, Function2<Pose, Pose, ActiveAnimation>> getTransitions() {
        return transitions;
    }
}
