// Stand-in for Cobblemon's PosableModel (a model with named parts and animation lookups): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimationRepository;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import java.util.LinkedHashMap;
import java.util.Map;

public class PosableModel {
    private final Map<String, Object> parts;

    public PosableModel(Map<String, Object> parts) {
        this.parts = new LinkedHashMap<>(parts);
    }

    public Object getPart(String name) {
        return parts.get(name);
    }

    // The looping animation "<prefix>.<name>" of the group.
    public BedrockPoseAnimation bedrock(String group, String name, String prefix) {
        return new BedrockPoseAnimation(BedrockAnimationRepository.INSTANCE.getAnimation(group, prefix + "." + name));
    }

    // The one-off animation "<prefix>.<name>" of the group.
    public BedrockActiveAnimation bedrockStateful(String group, String name, String prefix) {
        return new BedrockActiveAnimation(BedrockAnimationRepository.INSTANCE.getAnimation(group, prefix + "." + name));
    }
}
