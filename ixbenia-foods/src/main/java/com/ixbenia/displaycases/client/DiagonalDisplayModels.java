/*
 * Hooks model loading after bake and swaps each matching display-case model for a copy whose quads
 * are turned 45 degrees about the block's vertical center line. isDiagonalDisplay picks models by
 * id and facing, rotateModel gathers every quad, and rotateQuad turns positions and packed normals
 * and recomputes each quad's face. Models that are null or don't match are returned unchanged.
 */
package com.ixbenia.displaycases.client;

import com.ixbenia.displaycases.block.DisplayFacing;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1093;
import net.minecraft.class_2350;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.joml.Vector3f;

/**
 * Rotates the baked display-case models by 45 degrees around the block center for diagonal
 * facings, so diagonal cases reuse the cardinal models.
 */
final class DiagonalDisplayModels {
    /**
     * √0.5 is both the sine and the cosine of 45 degrees, used in each rotation below.
     */
    private static final float ROOT_HALF = (float) Math.sqrt(0.5);
    private DiagonalDisplayModels() {}

    static void register() {
        ModelLoadingPlugin.register(pluginContext -> pluginContext.modifyModelAfterBake().register(
                ModelModifier.WRAP_PHASE,
                (class_1087 original, ModelModifier.AfterBake.Context context) -> original == null
                        || !isDiagonalDisplay(context.topLevelId()) ? original : rotateModel(original)));
    }

    /**
     * A model matches only when its namespace and path are in the listed set and its variant
     * string contains facing= followed by the name of some diagonal facing.
     */
    static boolean isDiagonalDisplay(class_1091 modelId) {
        if (modelId == null || !modelId.comp_2875().method_12836().equals("ixbenia_display_cases")) return false;
        String path = modelId.comp_2875().method_12832();
        if (!List.of("display_case_base", "display_case_glass", "display_case_pedestal",
                "white_marble_case_base", "white_marble_gold_plaque_case_base").contains(path)) return false;
        for (DisplayFacing facing : DisplayFacing.values()) {
            if (facing.isDiagonal() && modelId.comp_2876().contains("facing=" + facing.method_15434())) return true;
        }
        return false;
    }

    static class_1087 rotateModel(class_1087 original) {
        List<class_777> quads = new ArrayList<>();
        // Each query gets a new random seeded with 42, so repeated queries return the same quads.
        for (class_777 quad : original.method_4707(null, null, class_5819.method_43049(42L))) {
            quads.add(rotateQuad(quad));
        }
        EnumMap<class_2350, List<class_777>> face = new EnumMap<>(class_2350.class);
        for (class_2350 direction : class_2350.values()) {
            for (class_777 quad : original.method_4707(null, direction, class_5819.method_43049(42L))) {
                quads.add(rotateQuad(quad));
            }
            // All quads, side-culled ones included, land in the general list and each side's list
            // is empty, so no rotated quad is culled against a side it no longer faces.
            face.put(direction, List.of());
        }
        // The remaining properties of the original model are passed through unchanged.
        return new class_1093(
                List.copyOf(quads), face, original.method_4708(), original.method_24304(),
                original.method_4712(), original.method_4711(), original.method_4709(), original.method_4710());
    }

    static class_777 rotateQuad(class_777 quad) {
        // The array is cloned so the original quad keeps its data; stride is the ints per corner,
        // with four corners.
        int[] data = quad.method_3357().clone();
        int stride = data.length / 4;
        for (int corner = 0; corner < 4; corner++) {
            int offset = corner * stride;
            float x = Float.intBitsToFloat(data[offset]) - 0.5F;
            float z = Float.intBitsToFloat(data[offset + 2]) - 0.5F;
            // Rotation about x = z = 0.5: a corner at (1, 0.5) gives x = 0.5 and z = 0, so both
            // new values are 0.5 × √0.5 + 0.5 ≈ 0.854.
            data[offset] = Float.floatToRawIntBits((x - z) * ROOT_HALF + 0.5F);
            data[offset + 2] = Float.floatToRawIntBits((x + z) * ROOT_HALF + 0.5F);
            if (stride >= 8) {
                // The packed normal holds signed bytes, x in the low byte and z in the third, and
                // the mask keeps the other two bytes; a normal x of 127 with z 0 becomes 90 and
                // 90.
                int packed = data[offset + 7];
                float nx = (byte) packed;
                float nz = (byte) (packed >>> 16);
                int rotatedX = Math.round((nx - nz) * ROOT_HALF);
                int rotatedZ = Math.round((nx + nz) * ROOT_HALF);
                data[offset + 7] = packed & 0xFF00FF00 | rotatedX & 0xFF | (rotatedZ & 0xFF) << 16;
            }
        }
        class_2350 face;
        Vector3f first = position(data, stride).sub(position(data, 0));
        Vector3f second = position(data, stride * 2).sub(position(data, 0));
        Vector3f normal = first.cross(second);
        // The face comes from the cross product of two edges from the first corner; if that is
        // near zero the quad is degenerate and keeps its old face.
        if (normal.lengthSquared() > 1.0E-7F) {
            face = class_2350.method_10147(normal.x, normal.y, normal.z);
        } else {
            face = quad.method_3358();
        }
        return new class_777(data, quad.method_3359(), face, quad.method_35788(), quad.method_24874());
    }

    private static Vector3f position(int[] data, int offset) {
        return new Vector3f(Float.intBitsToFloat(data[offset]),
                Float.intBitsToFloat(data[offset + 1]), Float.intBitsToFloat(data[offset + 2]));
    }
}
