// Stand-in for Fabric API's Mesh (a built list of quads): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import java.util.List;

public class Mesh {
    private final List<MutableQuadView> quads;

    Mesh(List<MutableQuadView> quads) {
        this.quads = List.copyOf(quads);
    }

    public void outputTo(QuadEmitter emitter) {
        for (MutableQuadView quad : quads) {
            emitter.copyFrom(quad);
            emitter.emit();
        }
    }
}
