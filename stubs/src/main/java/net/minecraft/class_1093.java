// Stand-in for Minecraft's class_1093 (baked model from quad lists): plain, written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;

public class class_1093 implements class_1087, FabricBakedModel {
    private final List<class_777> quads;
    private final Map<class_2350, List<class_777>> faceQuads;
    private final boolean ambientOcclusion;
    private final boolean depth;
    private final boolean sideLit;
    private final class_1058 particleSprite;
    private final class_809 transforms;
    private final class_806 overrides;

    public class_1093(List<class_777> quads, Map<class_2350, List<class_777>> faceQuads, boolean ambientOcclusion,
                      boolean sideLit, boolean depth, class_1058 particleSprite, class_809 transforms, class_806 overrides) {
        this.quads = quads;
        this.faceQuads = faceQuads;
        this.ambientOcclusion = ambientOcclusion;
        this.depth = depth;
        this.sideLit = sideLit;
        this.particleSprite = particleSprite;
        this.transforms = transforms;
        this.overrides = overrides;
    }

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random) {
        // A side missing from the map gives an empty list here; Minecraft's version uses a plain
        // get, which gives null.
        return side == null ? quads : faceQuads.getOrDefault(side, List.of());
    }

    @Override public boolean method_4708() { return ambientOcclusion; }
    @Override public boolean method_4712() { return depth; }
    @Override public boolean method_24304() { return sideLit; }
    // A quad-list model is never drawn by custom code.
    @Override public boolean method_4713() { return false; }
    @Override public class_1058 method_4711() { return particleSprite; }
    @Override public class_809 method_4709() { return transforms; }
    @Override public class_806 method_4710() { return overrides; }

    @Override
    public boolean isVanillaAdapter() {
        return true;
    }

    @Override
    public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {
        emitAll(context.getEmitter());
    }

    @Override
    public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
        emitAll(context.getEmitter());
    }

    // Unculled quads first, then each face's quads with that face as their cull face.
    private void emitAll(QuadEmitter emitter) {
        for (class_777 quad : quads) {
            emitter.fromBakedQuad(quad).emit();
        }
        for (Map.Entry<class_2350, List<class_777>> face : faceQuads.entrySet()) {
            for (class_777 quad : face.getValue()) {
                emitter.fromBakedQuad(quad).cullFace(face.getKey());
                emitter.emit();
            }
        }
    }
}
