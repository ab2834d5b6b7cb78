// Stand-in for Fabric API's HudRenderCallback (HUD drawing hook): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (graphics, deltaTracker) -> {
        for (HudRenderCallback listener : listeners) {
            listener.onHudRender(graphics, deltaTracker);
        }
    });

    void onHudRender(class_332 graphics, class_9779 deltaTracker);
}
