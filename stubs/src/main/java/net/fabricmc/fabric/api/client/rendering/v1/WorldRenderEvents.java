// Stand-in for Fabric API's WorldRenderEvents (world-render hooks): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    // Every listener runs until one returns false; false means the default outline is not drawn.
    public static final Event<BlockOutline> BLOCK_OUTLINE = new Event<>(listeners -> (context, outline) -> {
        for (BlockOutline listener : listeners) {
            if (!listener.onBlockOutline(context, outline)) return false;
        }
        return true;
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface BlockOutline {
        boolean onBlockOutline(WorldRenderContext context, WorldRenderContext.BlockOutlineContext outline);
    }
}
