// Stand-in for Cobblemon's BedrockAnimationRepository (animations by group and name): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.HashMap;
import java.util.Map;

public final class BedrockAnimationRepository {
    public static final BedrockAnimationRepository INSTANCE = new BedrockAnimationRepository();

    private final Map<String, BedrockAnimation> animations = new HashMap<>();

    private BedrockAnimationRepository() {
    }

    // Null when the group has no animation of that name.
    public BedrockAnimation getAnimation(String group, String name) {
        return animations.get(group + "/" + name);
    }

    // Host: add an animation (its name is the full name, e.g. "animation.poke_ball.shut") to a group.
    public void register(String group, BedrockAnimation animation) {
        animations.put(group + "/" + animation.getName(), animation);
    }
}
