// Stand-in for Fabric API's RendererAccess (holder of the active renderer): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1;

public final class RendererAccess {
    public static final RendererAccess INSTANCE = new RendererAccess();

    private final Renderer renderer = new Renderer();

    private RendererAccess() {
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
