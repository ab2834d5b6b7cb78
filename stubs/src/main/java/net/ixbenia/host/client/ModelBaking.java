// Host side of model loading: runs the registered after-bake modifiers over base models, as the game's model loader does.
package net.ixbenia.host.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1093;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_4730;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

public final class ModelBaking {
    // One model to bake: a block-state model has a resource id, any other model a top-level id.
    public record Entry(class_2960 resourceId, class_1091 topLevelId, class_1087 model) {
        public static Entry state(class_2960 resourceId, class_1087 model) {
            return new Entry(resourceId, null, model);
        }

        public static Entry topLevel(class_1091 topLevelId, class_1087 model) {
            return new Entry(null, topLevelId, model);
        }
    }

    // Each texture key gets a sprite named after its texture.
    public static final Function<class_4730, class_1058> TEXTURES = key -> new class_1058(key.texture());

    private ModelBaking() {
    }

    // Runs every plugin once, then each entry's model through the after-bake modifiers; results in entry order.
    public static List<class_1087> bake(List<Entry> entries, Function<class_4730, class_1058> textureGetter) {
        ModelLoadingPlugin.Context pluginContext = new ModelLoadingPlugin.Context();
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.plugins()) {
            plugin.onInitializeModelLoader(pluginContext);
        }
        ModelModifier.AfterBake modifiers = pluginContext.modifyModelAfterBake().invoker();
        List<class_1087> baked = new ArrayList<>();
        for (Entry entry : entries) {
            ModelModifier.AfterBake.Context context =
                    new ModelModifier.AfterBake.Context(entry.resourceId(), entry.topLevelId(), textureGetter);
            baked.add(modifiers.modifyModelAfterBake(entry.model(), context));
        }
        return baked;
    }

    public static List<class_1087> bake(List<Entry> entries) {
        return bake(entries, TEXTURES);
    }

    // Corners of each face of the unit cube, counter-clockwise seen from outside, with the face's normal.
    private static final float[][] FACES = {
            {0, -1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1},
            {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
            {0, 0, -1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
            {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1},
            {-1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1},
            {1, 0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0},
    };

    // A full block: one quad per face in that face's list, 8 ints per vertex, every face drawn with the sprite.
    public static class_1093 unitCube(class_1058 sprite) {
        Map<class_2350, List<class_777>> faces = new EnumMap<>(class_2350.class);
        QuadEmitter emitter = new QuadEmitter(quad -> { });
        float[][] uvs = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (float[] f : FACES) {
            class_2350 face = class_2350.method_10142(f[0], f[1], f[2]);
            for (int i = 0; i < 4; i++) {
                emitter.pos(i, f[3 + i * 3], f[4 + i * 3], f[5 + i * 3]);
                emitter.uv(i, uvs[i][0], uvs[i][1]);
                emitter.color(i, -1);
                emitter.normal(i, f[0], f[1], f[2]);
            }
            emitter.nominalFace(face);
            faces.put(face, List.of(emitter.toBakedQuad(sprite)));
            emitter.emit();
        }
        return new class_1093(List.of(), faces, true, true, true, sprite, new class_809(), new class_806());
    }
}
