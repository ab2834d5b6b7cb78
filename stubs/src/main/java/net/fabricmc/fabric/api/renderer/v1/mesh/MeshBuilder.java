// Stand-in for Fabric API's MeshBuilder (collects emitted quads into a mesh): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import java.util.ArrayList;
import java.util.List;

public class MeshBuilder {
    private final List<MutableQuadView> quads = new ArrayList<>();
    private final QuadEmitter emitter = new QuadEmitter(quad -> quads.add(quad.copy()));

    public QuadEmitter getEmitter() {
        return emitter;
    }

    public Mesh build() {
        Mesh mesh = new Mesh(quads);
        quads.clear();
        return mesh;
    }
}
