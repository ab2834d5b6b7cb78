// Stand-in for Cobblemon's BedrockActiveAnimation (a one-off bedrock animation): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;

public class BedrockActiveAnimation extends ActiveAnimation {
    private final BedrockAnimation animation;

    public BedrockActiveAnimation(BedrockAnimation animation) {
        this.animation = animation;
    }

    public BedrockAnimation getAnimation() {
        return animation;
    }
}
