/*
 * Checks the baked models that the foods mod installs for its dish and dessert blocks, running on
 * a shared Host. Each dish gets a mesh with one copy per ROTATION value: a placed block draws the
 * copy for its rotation, and an item draws the unturned one. Each dessert keeps its base cube
 * inside a wrapper that turns the cube's quads by rotation × 45 degrees about the block centre.
 * The helpers m, st and emit fetch a model, build a rotated state and collect the emitted quads.
 * The helpers turn, meshAt and bakedAt work out where a vertex should land and assert it.
 */
package com.sylafen.pokeislesfoods;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.ixbenia.host.Host;
import net.ixbenia.host.client.ModelBaking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class FoodModelsTest {
    static final Host H = Host.start();
    static final String[] DISHES = {"battleberry_shortcake", "blurberry_tart", "fortressberry_cupcake", "moomoo_milk_pastries",
            "gilded_boar_feast", "fig_crowned_braised_rabbit", "homey_heart_haunch", "aetherwild_game"};
    static final String SUNDAE = "deluxe_sparklecream_sundae", PARFAIT = "lucky_velvet_choco_parfait";
    /**
     * R is passed as the random argument to every emit and quad lookup in these tests.
     */
    static final class_5819 R = class_5819.method_43049(1);
    /**
     * CUBE is the model baked for the sundae at rotation=0. The tests treat it as the base that
     * dessert wrappers draw, and ids the mod leaves alone must come back as this same object.
     */
    static final class_1087 CUBE = m(SUNDAE + "#rotation=0");

    static class_1087 m(String id) { return H.bakedModel("ixbenia_foods:" + id); }
    static class_2248 block(String n) { return class_7923.field_41175.method_10223(class_2960.method_60655("ixbenia_foods", n)); }
    static class_2680 st(String n, int r) { return block(n).method_9564().method_11657(PremiumShopItems.PremiumFoodBlock.ROTATION, r); }

    /**
     * A null state takes the item path. Any other state takes the block path at a fixed position,
     * and the method returns what this fresh context collected.
     */
    static List<MutableQuadView> emit(class_1087 model, class_2680 s) {
        RenderContext c = new RenderContext();
        if (s == null) ((FabricBakedModel) model).emitItemQuads(null, () -> R, c);
        else ((FabricBakedModel) model).emitBlockQuads(H.world(), s, new class_2338(6000, 64, 0), () -> R, c);
        return c.emitted();
    }

    // A point (x, z) turned r * 45 degrees about the block centre.
    static float[] turn(float x, float z, int r) {
        // For example, r = 2 gives 90 degrees, so c ≈ 0 and s = 1, and (0.125, 0.125) maps to (0.5
        // − (−0.375), 0.5 + (−0.375)) = (0.875, 0.125), the vertex the first test expects.
        double a = Math.toRadians(r * 45.0);
        float c = (float) Math.cos(a), s = (float) Math.sin(a);
        return new float[] {0.5F + (x - 0.5F) * c - (z - 0.5F) * s, 0.5F + (x - 0.5F) * s + (z - 0.5F) * c};
    }

    // The placeholder mesh's first vertex (0.125, 0.0625, 0.125), turned r steps.
    static void meshAt(MutableQuadView q, int r) {
        float[] t = turn(0.125F, 0.125F, r);
        // The 1e-5 tolerance absorbs float error from cos and sin, for example cos(90°) not being
        // exactly zero.
        assertArrayEquals(new float[] {t[0], 0.0625F, t[1]}, new float[] {q.x(0), q.y(0), q.z(0)}, 1e-5F);
    }

    static void bakedAt(class_777 q, int r) {
        // Turns a quad returned by method_4707 into a MutableQuadView through an emitter whose
        // output is dropped, so method_4707 results face the same first-vertex check as emitted
        // quads.
        meshAt(new QuadEmitter(x -> { }).fromBakedQuad(q), r);
    }

    static class_2680 placed(String player, String item, int x) {
        class_3222 p = H.newPlayer(player);
        // Placement turns yaw 100 into ROTATION 2, as placedDishDrawsItsMeshTurnedByRotation
        // asserts.
        p.setYaw(100);
        Host.give(p, class_1268.field_5808, class_7923.field_41178.method_10223(class_2960.method_60655("ixbenia_foods", item)), 1);
        class_2338 pos = new class_2338(x, 64, 0);
        assertTrue(H.place(p, class_1268.field_5808, pos));
        return H.world().method_8320(pos);
    }

    @Test
    void placedDishDrawsItsMeshTurnedByRotation() {
        class_2680 s = placed("i8feast", "gilded_boar_feast", 6000);
        List<MutableQuadView> quads = emit(m("block/gilded_boar_feast"), s);
        assertEquals(2, s.method_11654(PremiumShopItems.PremiumFoodBlock.ROTATION));
        assertEquals(1, quads.size());
        assertArrayEquals(new float[] {0.875F, 0.0625F, 0.125F}, new float[] {quads.get(0).x(0), quads.get(0).y(0), quads.get(0).z(0)}, 1e-6F);
        assertEquals("ixbenia_foods:block/gilded_boar_feast", quads.get(0).sprite().id().toString());
    }

    @Test
    void exactModelsPickTheirCopyByRotationAndItemsTheUnturnedOne() {
        // For every dish and each of the 8 rotations, both Fabric emission and method_4707 with a
        // null side yield the copy for that rotation. The UP side yields nothing.
        for (String d : DISHES) for (int r = 0; r < 8; r++) {
            class_1087 model = m("block/" + d);
            meshAt(emit(model, st(d, r)).getFirst(), r);
            bakedAt(model.method_4707(st(d, r), null, R).getFirst(), r);
            assertTrue(model.method_4707(st(d, r), class_2350.UP, R).isEmpty());
        }
        // With no state, the item path and the null-state lookup both give the unturned copy.
        for (String d : DISHES) {
            meshAt(emit(m("block/" + d), null).getFirst(), 0);
            bakedAt(m("block/" + d).method_4707(null, null, R).getFirst(), 0);
        }
        for (String d : List.of("blurberry_tart", "moomoo_milk_pastries", "gilded_boar_feast", "fig_crowned_braised_rabbit",
                "homey_heart_haunch", "aetherwild_game")) {
            meshAt(emit(m(d + "#inventory"), null).getFirst(), 0);
            meshAt(emit(m(d + "#rotation=3"), st(d, 3)).getFirst(), 3);
        }
        // These two dishes keep their variant ids as the very CUBE object instead of a mesh model.
        for (String d : List.of("battleberry_shortcake", "fortressberry_cupcake")) {
            assertSame(CUBE, m(d + "#inventory"));
            assertSame(CUBE, m(d + "#rotation=3"));
        }
    }

    @Test
    void missingOrUnreadableMeshKeepsTheBase() {
        // No sundae mesh ships; the test resources give the parfait an unreadable one. Both stay the cube inside the dessert wrapper.
        for (String d : List.of(SUNDAE, PARFAIT)) {
            // The wrapper is a new object, yet its UP-side quads at rotation 2 equal the cube's,
            // so that lookup passes through unturned.
            assertNotSame(CUBE, m("block/" + d));
            assertEquals(CUBE.method_4707(null, class_2350.UP, R), m("block/" + d).method_4707(st(d, 2), class_2350.UP, R));
        }
    }

    @Test
    void otherIdsAreUntouched() {
        // Entries in the minecraft namespace, an item/ path and a minecraft top-level inventory id
        // all come back as the same object, with no wrapping.
        List<class_1087> out = ModelBaking.bake(List.of(
                ModelBaking.Entry.state(class_2960.method_60655("minecraft", "block/gilded_boar_feast"), CUBE),
                ModelBaking.Entry.state(class_2960.method_60655("minecraft", "block/" + SUNDAE), CUBE),
                ModelBaking.Entry.state(class_2960.method_60655("ixbenia_foods", "item/" + SUNDAE), CUBE),
                ModelBaking.Entry.topLevel(new class_1091(class_2960.method_60655("minecraft", "gilded_boar_feast"), "inventory"), CUBE)));
        out.forEach(x -> assertSame(CUBE, x));
        for (int r = 0; r < 8; r++) assertSame(CUBE, m(SUNDAE + "#rotation=" + r));
        assertSame(CUBE, m(PARFAIT + "#inventory"));
    }

    @Test
    void placedDessertDrawsItsBaseTurnedByRotation() {
        class_2680 s = placed("i8sundae", SUNDAE, 6001);
        assertDessertTurned(m("block/" + SUNDAE), s, 2);
    }

    /**
     * Emits the cube and the wrapper with the same state and expects six quads in matching order.
     * Normals are shifted by +0.5 before turn and by −0.5 after, because turn rotates about (0.5,
     * 0.5) while a normal is a direction about the origin.
     */
    static void assertDessertTurned(class_1087 model, class_2680 s, int r) {
        List<MutableQuadView> base = emit(CUBE, s), got = emit(model, s);
        assertEquals(6, got.size());
        for (int i = 0; i < 6; i++) {
            MutableQuadView b = base.get(i), q = got.get(i);
            for (int v = 0; v < 4; v++) {
                float[] p = turn(b.x(v), b.z(v), r), n = turn(b.normalX(v) + 0.5F, b.normalZ(v) + 0.5F, r);
                assertArrayEquals(new float[] {p[0], b.y(v), p[1], n[0] - 0.5F, b.normalY(v), n[1] - 0.5F},
                        new float[] {q.x(v), q.y(v), q.z(v), q.normalX(v), q.normalY(v), q.normalZ(v)}, 1e-5F);
            }
            // At any non-zero r the nominal and cull faces are cleared to null, since a turned
            // face no longer lines up with its original side.
            assertEquals(r == 0 ? b.nominalFace() : null, q.nominalFace());
            assertEquals(r == 0 ? b.cullFace() : null, q.cullFace());
        }
    }

    @Test
    void dessertRotationRules() {
        for (String d : List.of(SUNDAE, PARFAIT)) for (int r = 0; r < 8; r++) assertDessertTurned(m("block/" + d), st(d, r), r);
        // The transform is popped: the next model drawn into the same context is not turned.
        RenderContext c = new RenderContext();
        ((FabricBakedModel) m("block/" + PARFAIT)).emitBlockQuads(H.world(), st(PARFAIT, 2), null, () -> R, c);
        ((FabricBakedModel) CUBE).emitBlockQuads(H.world(), st(PARFAIT, 2), null, () -> R, c);
        // Index 6 is the first quad the cube added after the parfait's six, and its x and z match
        // the unturned cube.
        MutableQuadView a = emit(CUBE, null).get(0), b = c.emitted().get(6);
        assertArrayEquals(new float[] {a.x(0), a.z(0)}, new float[] {b.x(0), b.z(0)});
        class_1087 wrapped = m("block/" + PARFAIT);
        // Baking an already wrapped model returns it unchanged, so a dessert is never wrapped
        // twice.
        assertSame(wrapped, ModelBaking.bake(List.of(ModelBaking.Entry.state(class_2960.method_60655("ixbenia_foods", "block/" + PARFAIT), wrapped))).getFirst());
    }

    @Test
    void dishAndDessertBlocksAreCutout() {
        // Every dish and both desserts must map to the layer returned by class_1921.method_23581.
        for (String n : java.util.stream.Stream.concat(List.of(DISHES).stream(), java.util.stream.Stream.of(SUNDAE, PARFAIT)).toList())
            assertEquals(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layerOf(block(n)), n);
    }
}
