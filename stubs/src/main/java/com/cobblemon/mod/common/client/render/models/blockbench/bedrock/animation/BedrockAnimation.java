// Stand-in for Cobblemon's BedrockAnimation (a named model animation): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public class BedrockAnimation {
    private final String name;

    public BedrockAnimation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
