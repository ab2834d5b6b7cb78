// Stand-in for Cobblemon's PokeBallModel (the thrown ball's model and poses): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.pokeball;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import java.util.Map;

public class PokeBallModel extends PosableModel {
    private static final String GROUP = "poke_ball";
    private static final String PREFIX = "animation.poke_ball";

    private Pose shut;
    private Pose open;
    private Pose midair;

    public PokeBallModel(Map<String, Object> parts) {
        super(parts);
        registerPoses();
    }

    // Builds the three poses and the shut/open transitions.
    public void registerPoses() {
        shut = new Pose("shut", new BedrockPoseAnimation[] {bedrock(GROUP, "shut_idle", PREFIX)});
        open = new Pose("open", new BedrockPoseAnimation[] {bedrock(GROUP, "open_idle", PREFIX)});
        midair = new Pose("midair", new BedrockPoseAnimation[] {bedrock(GROUP, "throw", PREFIX)});
        shut.getTransitions().put(open.getPoseName(), (from, to) -> bedrockStateful(GROUP, "open", PREFIX));
        open.getTransitions().put(shut.getPoseName(), (from, to) -> bedrockStateful(GROUP, "shut", PREFIX));
    }

    public Pose getShut() {
        return shut;
    }

    public Pose getOpen() {
        return open;
    }

    public Pose getMidair() {
        return midair;
    }
}
