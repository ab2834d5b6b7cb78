// Stand-in for Cobblemon's ActiveAnimation (an animation playing on a model): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public abstract class ActiveAnimation {
}
