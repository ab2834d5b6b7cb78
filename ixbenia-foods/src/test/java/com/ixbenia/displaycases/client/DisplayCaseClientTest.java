/*
 * Renders display cases through the renderer registered for DISPLAY_CASE_BLOCK_ENTITY into a
 * VertexRecorder and compares the bounds of the recorded vertices with sizes worked out from the
 * renderer's constants and the spin angle. Cases are set straight into the shared world with put()
 * and filled by P's use. Further tests check render layers, the turned diagonal models, quad
 * rotation and the block-outline hook, whose expected boxes are offset by the camera position
 * passed to it.
 */
package com.ixbenia.displaycases.client;

import static com.ixbenia.displaycases.IxbeNiaDisplayCases.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.CobblemonItems;
import com.ixbenia.displaycases.block.DisplayCaseBlockEntity;
import com.ixbenia.displaycases.block.DisplayFacing;
import com.ixbenia.displaycases.block.EightWayDisplayBlock;
import java.util.List;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.ixbenia.host.Host;
import net.ixbenia.host.client.VertexRecorder;
import net.minecraft.*;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DisplayCaseClientTest {
    static final Host H = Host.start();
    static final class_3222 P = H.newPlayer("i4_client");
    /**
     * Registered in the "pokeblocks" namespace so that the renderer's namespace check treats it as
     * a pokeblock.
     */
    static final class_1792 BLOCK = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("pokeblocks", "i4_block"), new class_1792(new class_1792.class_1793()));
    static final class_827<DisplayCaseBlockEntity> R = BlockEntityRendererRegistry.createRenderer(DISPLAY_CASE_BLOCK_ENTITY);
    static final class_1921 CUT = class_1921.method_23581(), LINES = class_1921.method_23594();
    /**
     * Partial tick used for every render; spin() uses it too, so expected angles match.
     */
    static final float F = 0.5f;

    static class_2680 st(class_2248 b, DisplayFacing f) {
        return b.method_9564().method_11657(EightWayDisplayBlock.FACING, f);
    }

    /**
     * Sets the block state straight into the world and optionally puts glass on top. With an item,
     * P is handed one and uses the case with it.
     */
    static DisplayCaseBlockEntity put(int x, class_2248 b, DisplayFacing f, boolean glass, class_1792 item) {
        class_2338 pos = new class_2338(x, 64, 0);
        H.world().setBlockState(pos, st(b, f));
        if (glass) H.world().setBlockState(pos.method_10084(), DISPLAY_CASE_GLASS.method_9564());
        if (item != null) {
            Host.give(P, class_1268.field_5808, item, 1);
            H.useOnBlock(P, class_1268.field_5808, pos);
        }
        return (DisplayCaseBlockEntity) H.world().method_8321(pos);
    }

    /**
     * Renders with light 7, overlay 0 and a fresh matrix stack, requires that at most one render
     * layer was used, and returns the vertices recorded for CUT.
     */
    static List<VertexRecorder.Vertex> draw(DisplayCaseBlockEntity be) {
        VertexRecorder r = new VertexRecorder();
        R.method_3569(be, F, new class_4587(), r, 7, 0);
        assertEquals(r.layers().isEmpty() ? 0 : 1, r.layers().size());
        return r.vertices(CUT);
    }

    // Bounds of the vertices as {minX, minY, minZ, maxX, maxY, maxZ}.
    static void box(List<VertexRecorder.Vertex> vs, double... want) {
        // Starts at ±1e9 so the first vertex replaces every bound; an empty list leaves these
        // values in place.
        double[] b = {1e9, 1e9, 1e9, -1e9, -1e9, -1e9};
        for (VertexRecorder.Vertex v : vs) {
            double[] p = {v.x, v.y, v.z};
            for (int i = 0; i < 3; i++) { b[i] = Math.min(b[i], p[i]); b[i + 3] = Math.max(b[i + 3], p[i]); }
        }
        assertArrayEquals(want, b, 1e-4);
    }

    static double spin() {
        // The renderer's angle without the modulo; cos and sin repeat every full turn, so the
        // expected values are the same.
        return (H.world().method_8510() + F) * 0.025;
    }

    @Test
    void displayedItemIsDrawnByTheRegisteredRenderer() {
        assertTrue(draw(put(2000, DISPLAY_CASE_BASE, DisplayFacing.NORTH, true, null)).isEmpty());
        // Light set one block above the base; base storage takes its light from there, so the
        // vertices carry 0x500070 rather than 7.
        H.world().setLight(new class_2338(2002, 65, 0), 0x500070);
        List<VertexRecorder.Vertex> vs = draw(put(2002, DISPLAY_CASE_BASE, DisplayFacing.NORTH, true, class_1802.field_8871));
        // Plain items are drawn at 0.65 scale, a half extent of 0.325 spread over x and z by the
        // spin. The height runs 1.155–1.805, centred at 1.48, 0.02 below the case's item height.
        double c = 0.325 * Math.abs(Math.cos(spin())), s = 0.325 * Math.abs(Math.sin(spin()));
        box(vs, 0.5 - c, 1.155, 0.5 - s, 0.5 + c, 1.805, 0.5 + s);
        assertEquals(0x500070, vs.getFirst().light);
        assertTrue(R.method_3563(put(2002, DISPLAY_CASE_BASE, DisplayFacing.NORTH, true, null)));
    }

    @Test
    void fittedItemsAreSeatedOnOpenDisplaysAndCentredInCases() {
        // With no glass the display is open and the item is seated. The plain item is capped at
        // 0.65 wide (0.175–0.825) and rises from the 1.002 pedestal surface to 1.652, flat in z
        // when facing NORTH.
        box(draw(put(2010, DISPLAY_CASE_BASE, DisplayFacing.NORTH, false, class_1802.field_8871)),
                0.175, 1.002, 0.5, 0.825, 1.652, 0.5);
        // A Poké Ball fits 0.36 on both axes, its diameter limit being below its 0.39 height
        // limit. EAST turns it so the width lies along z (0.32–0.68).
        box(draw(put(2012, DISPLAY_CASE_PEDESTAL, DisplayFacing.EAST, false, CobblemonItems.POKE_BALL)),
                0.5, 1.002, 0.32, 0.5, 1.362, 0.68);
        // The pokeblock has no 0.65 cap and fits the 0.72 width limit (0.14–0.86). On the marble
        // base its seat starts at 0.8145.
        box(draw(put(2014, WHITE_MARBLE_CASE_BASE, DisplayFacing.NORTH, false, BLOCK)),
                0.14, 0.8145, 0.5, 0.86, 1.5345, 0.5);
        // A Poké Ball in a glass case is centred at 1.5 and spun, with half extent 0.18, and draws
        // as a single quad of 4 vertices.
        double c = 0.18 * Math.abs(Math.cos(spin())), s = 0.18 * Math.abs(Math.sin(spin()));
        List<VertexRecorder.Vertex> vs = draw(put(2016, DISPLAY_CASE_BASE, DisplayFacing.NORTH, true, CobblemonItems.POKE_BALL));
        box(vs, 0.5 - c, 1.32, 0.5 - s, 0.5 + c, 1.68, 0.5 + s);
        assertEquals(4, vs.size());
    }

    @Test
    void glassCaseKeepsTheGivenLightAndItsBox() {
        // A glass block is not base storage, so it keeps the given light of 7. The lowest vertex
        // is 0.5 − 0.02 − 0.325 = 0.155.
        DisplayCaseBlockEntity be = put(2020, DISPLAY_CASE_GLASS, DisplayFacing.NORTH, false, class_1802.field_8871);
        List<VertexRecorder.Vertex> vs = draw(be);
        assertEquals(7, vs.getFirst().light);
        assertEquals(0.5 - 0.02 - 0.325, vs.stream().mapToDouble(v -> v.y).min().orElseThrow(), 1e-4);
        assertFalse(R.method_3563(be));
    }

    @Test
    void spinKeepsThePartialTickAtLargeGameTimes() {
        long time = 123_456_789L;
        for (float partial : new float[]{0.25f, 0.75f}) {
            class_4587 m = new class_4587();
            DisplayCaseBlockEntityRenderer.applyDisplayTransform(m, false, 1, DisplayFacing.NORTH, false, time, partial);
            double want = (time + (double) partial) * 0.025 % (2 * Math.PI);
            Matrix4f pose = m.method_23760().pose();
            assertEquals(Math.cos(want), pose.m00(), 1e-4);
            assertEquals(Math.sin(want), pose.m20(), 1e-4);
        }
    }

    @Test
    void renderLayers() {
        // Base and pedestal use CUT; the marble bases and the glass use the layer from
        // class_1921.method_23583().
        for (class_2248 b : List.of(DISPLAY_CASE_BASE, DISPLAY_CASE_PEDESTAL))
            assertSame(CUT, BlockRenderLayerMap.INSTANCE.layerOf(b));
        for (class_2248 b : List.of(WHITE_MARBLE_CASE_BASE, WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE, DISPLAY_CASE_GLASS))
            assertSame(class_1921.method_23583(), BlockRenderLayerMap.INSTANCE.layerOf(b));
    }

    static class_1087 model(class_2680 s) {
        // Model key is the block id, "#", then the state's variant string.
        return H.bakedModel(class_7923.field_41175.method_10221(s.method_26204()) + "#" + s.variant());
    }

    @Test
    void diagonalModelsAreTurnedAfterBaking() {
        // Non-diagonal states must reuse the base's inventory cube model. Diagonal states have six
        // quads with none under any face, each matching the cube's quad for the same direction
        // with its four corners (stride 8, position first) turned by -π/4 about the block centre,
        // x and z shifted by 0.5.
        class_1087 cube = H.bakedModel(id("display_case_base") + "#inventory");
        for (class_2248 b : List.of(DISPLAY_CASE_BASE, DISPLAY_CASE_PEDESTAL, DISPLAY_CASE_GLASS, WHITE_MARBLE_CASE_BASE,
                WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE)) {
            for (class_2680 s : b.stateManager().states()) {
                class_1087 m = model(s);
                if (!s.method_11654(EightWayDisplayBlock.FACING).isDiagonal()) { assertSame(cube, m); continue; }
                List<class_777> quads = m.method_4707(null, null, null);
                assertEquals(6, quads.size());
                int i = 0;
                for (class_2350 d : class_2350.values()) {
                    assertTrue(m.method_4707(null, d, null).isEmpty());
                    int[] was = cube.method_4707(null, d, null).getFirst().method_3357(), now = quads.get(i++).method_3357();
                    for (int k = 0; k < 32; k += 8) {
                        Vector3f p = new Vector3f(f(was, k) - 0.5f, f(was, k + 1), f(was, k + 2) - 0.5f).rotateY((float) -Math.PI / 4);
                        assertArrayEquals(new float[]{p.x + 0.5f, p.y, p.z + 0.5f}, new float[]{f(now, k), f(now, k + 1), f(now, k + 2)}, 1e-5f);
                    }
                }
                assertEquals(class_2350.UP, quads.get(1).method_3358());
            }
        }
    }

    /**
     * Vertex data stores each position coordinate as raw float bits.
     */
    static float f(int[] d, int i) {
        return Float.intBitsToFloat(d[i]);
    }

    /**
     * 32 ints: four corners at a stride of 8, with only the first three ints (the position) of
     * each filled.
     */
    static int[] quad(float... xyz) {
        int[] d = new int[32];
        for (int k = 0; k < 4; k++) for (int j = 0; j < 3; j++) d[k * 8 + j] = Float.floatToRawIntBits(xyz[k * 3 + j]);
        return d;
    }

    @Test
    void quadFaceAndNormalFollowTheTurn() {
        // A wall facing 30 degrees east of north faces east once turned.
        float s = 0.5f, c = 0.866f;
        int[] d = quad(0, 0, 0, 0, 1, 0, c, 1, s, c, 0, s);
        // Packed bytes 64, 0x11, -110, 0x22. The turn maps (64, −110) to (0.707·174, 0.707·(−46))
        // = (123, −33) in bytes 0 and 2 and keeps bytes 1 and 3, while d itself stays unchanged.
        d[7] = 64 | 0x11 << 8 | (-110 & 0xFF) << 16 | 0x22 << 24;
        class_777 q = DiagonalDisplayModels.rotateQuad(new class_777(d, 3, class_2350.NORTH, null, true));
        assertEquals(class_2350.EAST, q.method_3358());
        assertEquals(123 | 0x11 << 8 | (-33 & 0xFF) << 16 | 0x22 << 24, q.method_3357()[7]);
        assertEquals(64, d[7] & 0xFF);
        // Collinear first corners keep the quad's own face.
        assertEquals(class_2350.SOUTH, DiagonalDisplayModels.rotateQuad(new class_777(
                quad(0, 0, 0, 1, 0, 0, 2, 0, 0, 0, 1, 1), 3, class_2350.SOUTH, null, true)).method_3358());
    }

    static boolean outline(class_2680 s, class_4587 m, VertexRecorder r) {
        // The hook gets the state at (2100, 64, 0) and the camera at (2099, 60, 0.5), so lines
        // land at offset (1, 4, −0.5): the expected boxes centre on x 1.5 and z 0 and span y 4–5
        // grown by 0.002. A false return means the hook drew its own outline.
        return WorldRenderEvents.BLOCK_OUTLINE.invoker().onBlockOutline(new WorldRenderContext(m, r),
                new WorldRenderContext.BlockOutlineContext(s, new class_2338(2100, 64, 0), 2099, 60, 0.5));
    }

    @Test
    void diagonalOutlineIsATurnedBox() {
        VertexRecorder r = new VertexRecorder();
        assertFalse(outline(st(DISPLAY_CASE_GLASS, DisplayFacing.NORTH_EAST), new class_4587(), r));
        // A square of half-side 0.4395 turned 45° reaches its corners at 0.4395·√2 ≈ 0.622. The 24
        // vertices are 12 edges with 2 ends each, all in colour 0x66000000.
        double h = 0.4395 * Math.sqrt(2);
        box(r.vertices(LINES), 1.5 - h, 3.998, -h, 1.5 + h, 5.002, h);
        assertTrue(r.vertices(LINES).stream().allMatch(v -> v.argb == 0x66000000));
        assertEquals(24, r.vertices(LINES).size());
    }

    @Test
    void otherOutlinesStayDefault() {
        VertexRecorder r = new VertexRecorder();
        assertFalse(outline(st(DISPLAY_CASE_PEDESTAL, DisplayFacing.SOUTH_WEST), new class_4587(), r));
        // The diagonal pedestal's outline uses half-side 0.502, so h ≈ 0.710. Cardinal glass,
        // field_10161 and a call with a null matrix stack each return true and add no lines, so
        // the count stays 24.
        double h = 0.502 * Math.sqrt(2);
        box(r.vertices(LINES), 1.5 - h, 3.998, -h, 1.5 + h, 5.002, h);
        assertTrue(outline(st(DISPLAY_CASE_GLASS, DisplayFacing.EAST), new class_4587(), r));
        assertTrue(outline(class_2246.field_10161.method_9564(), new class_4587(), r));
        assertTrue(outline(st(DISPLAY_CASE_BASE, DisplayFacing.NORTH_WEST), null, r));
        assertEquals(24, r.vertices(LINES).size());
    }
}
