/*
 * Wraps the baked block models of two dessert blocks so each renders turned about the block's
 * vertical center by its block state's ROTATION value, in 45-degree steps. A client initializer
 * registers a model-loading plugin whose after-bake modifier checks each baked model's resource id
 * and wraps the two matching block models in DirectionalDessertModel. When the block is drawn,
 * that wrapper reads ROTATION, pushes a quad transform that rotates positions and normals, emits
 * the wrapped model's quads through it and then pops the transform. Item rendering and all other
 * model queries go straight to the wrapped model.
 */
package com.sylafen.pokeislesfoods.patch;

import com.sylafen.pokeislesfoods.PremiumShopItems;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

public final class DessertPlacementRotationPatch implements ClientModInitializer {
    private static final String NAMESPACE = "ixbenia_foods:";
    private static final String SPARKLECREAM = "deluxe_sparklecream_sundae";
    private static final String PARFAIT = "lucky_velvet_choco_parfait";

    @Override
    public void onInitializeClient() {
        ModelLoadingPlugin.register(new ModelLoadingPlugin() {
            @Override
            public void onInitializeModelLoader(ModelLoadingPlugin.Context context) {
                context.modifyModelAfterBake().register(new ModelModifier.AfterBake() {
                    @Override
                    public class_1087 modifyModelAfterBake(class_1087 model, ModelModifier.AfterBake.Context modelContext) {
                        // Returning an already wrapped model as is keeps the modifier from nesting
                        // one wrapper inside another if it sees the same model twice; a null model
                        // is passed through unchanged.
                        if (model == null || model instanceof DirectionalDessertModel) {
                            return model;
                        }

                        class_2960 resourceId = modelContext.resourceId();
                        // Without a resource id there is nothing to match against, so the model is
                        // kept.
                        if (resourceId == null) {
                            return model;
                        }

                        // Matching is on the full id string "ixbenia_foods:block/<name>". Every
                        // other id, item models included, is left unwrapped.
                        String id = resourceId.toString();
                        boolean target = id.equals(NAMESPACE + "block/" + SPARKLECREAM)
                                || id.equals(NAMESPACE + "block/" + PARFAIT);
                        if (!target) {
                            return model;
                        }

                        return new DirectionalDessertModel(model);
                    }
                });
            }
        });
    }

    /**
     * Decorator around one baked model in which only the Fabric block-emission path differs from
     * the wrapped model.
     */
    private static final class DirectionalDessertModel implements class_1087, FabricBakedModel {
        private final class_1087 base;

        private DirectionalDessertModel(class_1087 base) {
            this.base = base;
        }

        /**
         * Returning false makes the Fabric renderer call emitBlockQuads and emitItemQuads on this
         * wrapper instead of taking the vanilla quad lists, which is what lets the rotation
         * transform run.
         */
        @Override
        public boolean isVanillaAdapter() {
            return false;
        }

        @Override
        public void emitBlockQuads(
                class_1920 blockView,
                class_2680 state,
                class_2338 pos,
                Supplier<class_5819> randomSupplier,
                RenderContext context
        ) {
            int rotation = getRotation(state);
            // The cast assumes the wrapped model also implements FabricBakedModel; if it does not,
            // a ClassCastException is thrown here at render time.
            FabricBakedModel fabricBase = (FabricBakedModel) base;

            // Rotation 0 emits the wrapped quads without pushing any transform, so unrotated
            // placements do no extra work.
            if (rotation == 0) {
                fabricBase.emitBlockQuads(blockView, state, pos, randomSupplier, context);
                return;
            }

            // Each step is 45 degrees: rotation 2 gives 90 degrees with cos 0 and sin 1, and
            // rotation 5 gives 225 degrees with cos and sin both about -0.707.
            double radians = Math.toRadians(rotation * 45.0D);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);

            // The pushed transform applies to every quad the wrapped model emits until the pop;
            // the finally block pops it even if emission throws, so it never carries over to quads
            // emitted later through the same context.
            context.pushTransform(quad -> rotateQuad(quad, cos, sin));
            try {
                fabricBase.emitBlockQuads(blockView, state, pos, randomSupplier, context);
            } finally {
                context.popTransform();
            }
        }

        /**
         * Item rendering ignores ROTATION and forwards unchanged to the wrapped model.
         */
        @Override
        public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
            ((FabricBakedModel) base).emitItemQuads(stack, randomSupplier, context);
        }

        /**
         * Returns 0 for a null state or a state without the ROTATION property, so such a block
         * renders unrotated.
         */
        private static int getRotation(class_2680 state) {
            if (state == null || !state.method_28498(PremiumShopItems.PremiumFoodBlock.ROTATION)) {
                return 0;
            }

            Integer value = state.method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION);
            // Masking with 7 keeps the result in 0..7, one value per 45-degree step; a value of 9,
            // for instance, becomes 1 (45 degrees).
            return value == null ? 0 : value & 7;
        }

        /**
         * Rotates all four vertices of a quad about the vertical axis through x = z = 0.5, and
         * always returns true so no quad is dropped.
         */
        private static boolean rotateQuad(MutableQuadView quad, float cos, float sin) {
            for (int i = 0; i < 4; i++) {
                float x = quad.x(i) - 0.5F;
                float z = quad.z(i) - 0.5F;
                // Plain 2D rotation around the block center: with cos 0 and sin 1, a vertex at x
                // 1, z 0.5 moves to x 0.5, z 1, while y is kept.
                quad.pos(i, 0.5F + x * cos - z * sin, quad.y(i), 0.5F + x * sin + z * cos);

                // Normals are turned by the same rotation only where a vertex carries one, so
                // lighting follows the new facing.
                if (quad.hasNormal(i)) {
                    float nx = quad.normalX(i);
                    float nz = quad.normalZ(i);
                    quad.normal(i, nx * cos - nz * sin, quad.normalY(i), nx * sin + nz * cos);
                }
            }

            // After a turn the quad no longer lines up with the side it was tagged for, so the
            // cull face and nominal face are cleared; with no cull face the quad is never culled
            // against a neighbouring block.
            quad.cullFace(null);
            quad.nominalFace(null);
            return true;
        }

        /**
         * The remaining members forward to the wrapped model unchanged.
         */
        @Override public List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random) { return base.method_4707(state, side, random); }
        @Override public boolean method_4708() { return base.method_4708(); }
        @Override public boolean method_4712() { return base.method_4712(); }
        @Override public boolean method_24304() { return base.method_24304(); }
        @Override public boolean method_4713() { return base.method_4713(); }
        @Override public class_1058 method_4711() { return base.method_4711(); }
        @Override public class_809 method_4709() { return base.method_4709(); }
        @Override public class_806 method_4710() { return base.method_4710(); }
    }
}
