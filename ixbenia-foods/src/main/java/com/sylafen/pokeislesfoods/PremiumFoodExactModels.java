/*
 * Replaces a baked model with one built from a plain-text mesh resource, producing eight copies
 * rotated in 45° steps about the block's vertical centre line. load parses the resource into
 * texture names and quads. MeshModelData.buildModel turns them into a Fabric Mesh and a baked-quad
 * list for one rotation, and ExactBakedModel picks the copy from the block state's ROTATION value.
 * When the resource is absent, fails to parse, or no renderer is available, create returns the
 * base model unchanged. Otherwise ExactBakedModel passes every non-geometry property through to
 * that base.
 */
package com.sylafen.pokeislesfoods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.renderer.v1.Renderer;
import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.mesh.Mesh;
import net.fabricmc.fabric.api.renderer.v1.mesh.MeshBuilder;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4730;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

public final class PremiumFoodExactModels {
    private PremiumFoodExactModels() {}

    /**
     * create reads the resource on each call and builds all eight rotations up front, so rendering
     * only indexes arrays; the array size matches the 0–7 range produced by ROTATION & 7.
     */
    public static class_1087 create(String modelId, class_1087 base, Function<class_4730, class_1058> textureGetter) {
        MeshModelData mesh = load(modelId);
        Renderer renderer = RendererAccess.INSTANCE.getRenderer();
        if (mesh == null || renderer == null) return base;
        Mesh[] meshes = new Mesh[8];
        @SuppressWarnings("unchecked") List<class_777>[] quadLists = new List[8];
        for (int i = 0; i < 8; i++) {
            BuiltModelData model = mesh.buildModel(renderer, textureGetter, i);
            meshes[i] = model.mesh;
            quadLists[i] = model.quads;
        }
        return new ExactBakedModel(base, meshes, quadLists);
    }

    /**
     * Each "texture <name>" line appends a name, and its position in that order becomes its index.
     * Each "quad" line needs exactly 24 space-separated tokens: a texture index, a normal x y z,
     * then four vertices of x y z u v. Blank lines and other prefixes are ignored.
     */
    private static MeshModelData load(String modelId) {
        String resourcePath = "assets/ixbenia_foods/exact_models/" + modelId + ".mesh";
        // A null stream means no mesh resource exists for this id, which makes create return the
        // base model.
        try (InputStream stream = PremiumFoodExactModels.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (stream == null) return null;
            ArrayList<String> textures = new ArrayList<>();
            ArrayList<QuadData> quads = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isBlank()) continue;
                    if (line.startsWith("texture ")) {
                        textures.add(line.substring("texture ".length()));
                    } else if (line.startsWith("quad ")) {
                        String[] parts = line.substring("quad ".length()).split(" ");
                        // Lines with any other token count are skipped silently, so a doubled
                        // space, which adds an empty token, drops the line. A token that is not a
                        // number aborts the whole load through NumberFormatException.
                        if (parts.length != 24) continue;
                        int texture = Integer.parseInt(parts[0]);
                        float normalX = Float.parseFloat(parts[1]);
                        float normalY = Float.parseFloat(parts[2]);
                        float normalZ = Float.parseFloat(parts[3]);
                        float[] vertices = new float[20];
                        for (int i = 0; i < vertices.length; i++) vertices[i] = Float.parseFloat(parts[4 + i]);
                        quads.add(new QuadData(texture, normalX, normalY, normalZ, vertices));
                    }
                }
            }
            return new MeshModelData(textures.toArray(new String[0]), quads.toArray(new QuadData[0]));
        } catch (IOException | NumberFormatException e) {
            // Read and parse failures are logged and turned into null, so create falls back to the
            // base model instead of failing the bake.
            System.err.println("[Bramble's Custom Items] Could not load exact model mesh for " + modelId + ".");
            e.printStackTrace();
            return null;
        }
    }

    private static final class MeshModelData {
        private final String[] textures;
        private final QuadData[] quads;

        private MeshModelData(String[] textures, QuadData[] quads) {
            this.textures = textures;
            this.quads = quads;
        }

        /**
         * Sprites are resolved once per call from ixbenia_foods texture names on the
         * class_1059.field_5275 atlas. Each vertex's x and z are rotated about (0.5, 0.5), y is
         * kept, and the normal gets the same rotation. For rotation 2 (90°, cos ≈ 0, sin 1), a
         * vertex at x 1, z 0.5 moves to x 0.5, z 1.
         */
        private BuiltModelData buildModel(Renderer renderer, Function<class_4730, class_1058> textureGetter, int rotation) {
            MeshBuilder builder = renderer.meshBuilder();
            QuadEmitter emitter = builder.getEmitter();
            ArrayList<class_777> bakedQuads = new ArrayList<>();
            class_1058[] sprites = new class_1058[textures.length];
            for (int i = 0; i < textures.length; i++) {
                class_2960 id = class_2960.method_60655("ixbenia_foods", textures[i]);
                sprites[i] = textureGetter.apply(new class_4730(class_1059.field_5275, id));
            }
            double radians = Math.toRadians(rotation * 45.0D);
            float cos = (float)Math.cos(radians);
            float sin = (float)Math.sin(radians);
            for (QuadData quad : quads) {
                // textureIndex indexes sprites directly, so it must be below the number of texture
                // lines. An out-of-range value throws here, and the model hook in
                // PremiumShopItemsClient catches that and keeps the unmodified model.
                class_1058 sprite = sprites[quad.textureIndex];
                float rotatedNormalX = quad.normalX * cos - quad.normalZ * sin;
                float rotatedNormalZ = quad.normalX * sin + quad.normalZ * cos;
                for (int vertex = 0; vertex < 4; vertex++) {
                    int base = vertex * 5;
                    float x = quad.vertices[base] - 0.5F;
                    float z = quad.vertices[base + 2] - 0.5F;
                    emitter.pos(vertex, 0.5F + x * cos - z * sin, quad.vertices[base + 1], 0.5F + x * sin + z * cos);
                    // UVs are used as given and then baked with BAKE_NORMALIZED, so the file's u
                    // and v are 0–1 coordinates within each sprite.
                    emitter.uv(vertex, quad.vertices[base + 3], quad.vertices[base + 4]);
                    // -1 sets every colour bit, giving opaque white, so texture colours are left
                    // untinted.
                    emitter.color(vertex, -1);
                    emitter.normal(vertex, rotatedNormalX, quad.normalY, rotatedNormalZ);
                }
                // The nominal face is derived from the rotated normal rather than the file's
                // normal, so it follows the quad after rotation.
                emitter.nominalFace(class_2350.method_10142(rotatedNormalX, quad.normalY, rotatedNormalZ));
                emitter.spriteBake(sprite, MutableQuadView.BAKE_NORMALIZED);
                // The baked copy is taken before emit(), which submits the quad to the mesh
                // builder and readies the emitter for the next quad.
                bakedQuads.add(emitter.toBakedQuad(sprite));
                emitter.emit();
            }
            // The list is wrapped as unmodifiable because ExactBakedModel hands the same list to
            // every caller for that rotation.
            return new BuiltModelData(builder.build(), Collections.unmodifiableList(bakedQuads));
        }
    }

    private static final class BuiltModelData {
        private final Mesh mesh;
        private final List<class_777> quads;

        private BuiltModelData(Mesh mesh, List<class_777> quads) {
            this.mesh = mesh;
            this.quads = quads;
        }
    }

    /**
     * vertices holds 20 floats, five per vertex in the order x, y, z, u, v; buildModel reads them
     * at offsets of vertex * 5.
     */
    private static final class QuadData {
        private final int textureIndex;
        private final float normalX, normalY, normalZ;
        private final float[] vertices;

        private QuadData(int textureIndex, float normalX, float normalY, float normalZ, float[] vertices) {
            this.textureIndex = textureIndex;
            this.normalX = normalX;
            this.normalY = normalY;
            this.normalZ = normalZ;
            this.vertices = vertices;
        }
    }

    /**
     * Serves the Fabric path from meshes and the quad-list path from quadLists, both indexed by
     * the same rotation; isVanillaAdapter returning false makes the Fabric renderer call the emit
     * methods.
     */
    private static final class ExactBakedModel implements class_1087, FabricBakedModel {
        private final class_1087 base;
        private final Mesh[] meshes;
        private final List<class_777>[] quadLists;

        private ExactBakedModel(class_1087 base, Mesh[] meshes, List<class_777>[] quadLists) {
            this.base = base;
            this.meshes = meshes;
            this.quadLists = quadLists;
        }

        @Override public boolean isVanillaAdapter() { return false; }

        @Override
        public void emitBlockQuads(class_1920 world, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {
            // A null state, or one without ROTATION, uses rotation 0; & 7 keeps the index inside
            // the eight-entry arrays.
            int rotation = state != null && state.method_28498(PremiumShopItems.PremiumFoodBlock.ROTATION) ? state.method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION) & 7 : 0;
            meshes[rotation].outputTo(context.getEmitter());
        }

        @Override
        public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
            // Item rendering has no block state, so it always draws the unrotated copy.
            meshes[0].outputTo(context.getEmitter());
        }

        @Override
        public List<class_777> method_4707(class_2680 state, class_2350 direction, class_5819 random) {
            // All quads sit in the unculled list: a non-null direction gets an empty list, and a
            // null direction gets the list for the state's rotation.
            if (direction != null) return Collections.emptyList();
            int rotation = state != null && state.method_28498(PremiumShopItems.PremiumFoodBlock.ROTATION) ? state.method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION) & 7 : 0;
            return quadLists[rotation];
        }

        /**
         * The remaining methods delegate to the base model, so only the geometry differs from it.
         */
        @Override public boolean method_4708() { return base.method_4708(); }
        @Override public boolean method_4712() { return base.method_4712(); }
        @Override public boolean method_24304() { return base.method_24304(); }
        @Override public boolean method_4713() { return base.method_4713(); }
        @Override public class_1058 method_4711() { return base.method_4711(); }
        @Override public class_809 method_4709() { return base.method_4709(); }
        @Override public class_806 method_4710() { return base.method_4710(); }
    }
}
