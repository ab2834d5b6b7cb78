// Stand-in for Fabric API's RenderContext (receives a model's quads, with pushed transforms): plain, written from this mod's calls.
package net.fabricmc.fabric.api.renderer.v1.render;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;

public class RenderContext {
    private final List<QuadTransform> transforms = new ArrayList<>();
    private final List<MutableQuadView> emitted = new ArrayList<>();
    private final QuadEmitter emitter = new QuadEmitter(this::accept);

    public QuadEmitter getEmitter() {
        return emitter;
    }

    public void pushTransform(QuadTransform transform) {
        transforms.add(transform);
    }

    public void popTransform() {
        transforms.removeLast();
    }

    // The most recently pushed transform runs first; any false drops the quad.
    private void accept(QuadEmitter quad) {
        for (int i = transforms.size() - 1; i >= 0; i--) {
            if (!transforms.get(i).transform(quad)) return;
        }
        emitted.add(quad.copy());
    }

    // Host: every quad that reached the context, after its transforms.
    public List<MutableQuadView> emitted() {
        return emitted;
    }

    @FunctionalInterface
    public interface QuadTransform {
        boolean transform(MutableQuadView quad);
    }
}
