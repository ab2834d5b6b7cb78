// Stand-in for Cobblemon's BedrockPoseAnimation (a bedrock animation looping in a pose): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public class BedrockPoseAnimation {
    private final BedrockAnimation animation;

    public BedrockPoseAnimation(BedrockAnimation animation) {
        this.animation = animation;
    }

    public BedrockAnimation getAnimation() {
        return animation;
    }
}
