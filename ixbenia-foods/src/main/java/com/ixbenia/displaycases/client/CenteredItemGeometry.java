/*
 * Acts as a consumer provider that an item render draws into: getBuffer hands out one recording
 * Batch per render layer, and each vertex appended to a batch widens the bounds shared by all
 * batches. Afterwards renderCentered or renderSeated measures those bounds and the horizontal
 * spread, pushes a scale and offset onto the given matrix stack and replays every batch into the
 * real consumers. reset must be called before each recording, since bounds otherwise keep growing
 * across renders.
 */
package com.ixbenia.displaycases.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Records the vertices an item render emits, then replays them scaled to fit a target size,
 * either centered on the model's bounds or seated on its lowest point.
 */
final class CenteredItemGeometry implements class_4597 {
    /**
     * Batches are pooled across recordings; only the first activeBatches entries belong to the
     * current one, so their arrays are reused instead of reallocated.
     */
    private final List<Batch> batches = new ArrayList<>();
    private int activeBatches;
    /**
     * Bounds of every recorded vertex across all batches, written by Batch as vertices arrive.
     */
    private float minX;
    private float minY;
    private float minZ;
    private float maxX;
    private float maxY;
    private float maxZ;

    CenteredItemGeometry() {
        reset();
    }

    /**
     * Starting the bounds at positive and negative infinity lets the first vertex set them
     * outright; pooled batches are kept and only their count is cleared.
     */
    void reset() {
        activeBatches = 0;
        minX = minY = minZ = Float.POSITIVE_INFINITY;
        maxX = maxY = maxZ = Float.NEGATIVE_INFINITY;
    }

    @Override
    public class_4588 getBuffer(class_1921 renderLayer) {
        // Layers are matched by identity, so each distinct layer object gets one batch per
        // recording.
        for (int i = 0; i < activeBatches; i++) {
            if (batches.get(i).type == renderLayer) return batches.get(i);
        }
        // The pool grows only when every pooled batch is in use; otherwise the next one is taken
        // and its old contents dropped by zeroing size.
        if (activeBatches == batches.size()) batches.add(new Batch());

        Batch batch = batches.get(activeBatches++);
        batch.type = renderLayer;
        batch.size = 0;
        return batch;
    }

    void renderCentered(class_4587 matrices, class_4597 vertexConsumers, float targetAxisDiameter, float targetHeight) {
        renderAligned(matrices, vertexConsumers, targetAxisDiameter, targetHeight, false, Float.POSITIVE_INFINITY);
    }

    void renderSeated(class_4587 matrices, class_4597 vertexConsumers, float targetDiameter, float targetHeight, float maxScale) {
        renderAligned(matrices, vertexConsumers, targetDiameter, targetHeight, true, maxScale);
    }

    private void renderAligned(class_4587 matrices, class_4597 vertexConsumers, float targetAxisDiameter, float targetHeight, boolean seatBottom, float maxScale) {
        // With no vertex recorded the bounds are still infinite and the sum is not finite, so
        // nothing is drawn; a NaN coordinate also ends here.
        if (!Float.isFinite(minX + minY + minZ + maxX + maxY + maxZ)) return;

        float centerX = (minX + maxX) * 0.5F;
        // Seating uses the lowest point as the origin, so after translation the model's bottom
        // rests on the current matrix origin instead of being centered on it.
        float centerY = seatBottom ? minY : (minY + maxY) * 0.5F;
        float centerZ = (minZ + maxZ) * 0.5F;

        // Measure the largest horizontal distance of any vertex from the center.
        float measuredHorizontalRadiusSquared = 0.0F;
        for (int batchIndex = 0; batchIndex < activeBatches; batchIndex++) {
            Batch batch = batches.get(batchIndex);
            for (int offset = 0; offset < batch.size; offset += Batch.STRIDE) {
                float dx = Float.intBitsToFloat(batch.data[offset]) - centerX;
                float dz = Float.intBitsToFloat(batch.data[offset + 2]) - centerZ;
                measuredHorizontalRadiusSquared = Math.max(measuredHorizontalRadiusSquared, dx * dx + dz * dz);
            }
        }
        // The diameter is a circle around the center rather than the box width, so a model turned
        // about the vertical axis stays within it; a 1 by 1 square footprint measures 2 × √0.5 ≈
        // 1.414, not 1.
        float measuredHorizontalDiameter = 2.0F * (float) Math.sqrt(measuredHorizontalRadiusSquared);
        float measuredHeight = maxY - minY;
        // The smaller ratio wins so both limits hold, and the 0.001 floor keeps a flat model from
        // dividing by zero. Example: diameter 1.0 and height 0.5 against targets 0.72 and 0.78
        // give min(0.72, 1.56) = 0.72.
        float scale = Math.min(targetAxisDiameter / Math.max(measuredHorizontalDiameter, 0.001F), targetHeight / Math.max(measuredHeight, 0.001F));
        // Degenerate geometry is drawn unscaled.
        if (measuredHorizontalDiameter < 0.001F && measuredHeight < 0.001F) scale = 1.0F;
        // renderCentered passes positive infinity, so only seated renders are capped.
        scale = Math.min(scale, maxScale);

        // The try/finally keeps the caller's stack balanced even if a replay throws.
        matrices.method_22903();
        try {
            matrices.method_22905(scale, scale, scale);
            // Applied after the scale in the matrix, so each vertex is first shifted by the center
            // in model units and then scaled.
            matrices.method_46416(-centerX, -centerY, -centerZ);
            for (int batchIndex = 0; batchIndex < activeBatches; batchIndex++) {
                Batch batch = batches.get(batchIndex);
                // Empty batches are skipped so no buffer is requested for a layer that drew
                // nothing.
                if (batch.size != 0) batch.replay(matrices.method_23760(), vertexConsumers.getBuffer(batch.type));
            }
        } finally {
            matrices.method_22909();
        }
    }

    /**
     * Stores each vertex as STRIDE ints: position in 0 to 2, packed color in 3, u and v in 4 and
     * 5, two packed int pairs in 6 and 7, normal in 8 to 10. Every attribute call writes into the
     * last started vertex, so it must follow method_22912.
     */
    private final class Batch implements class_4588 {
        private static final int STRIDE = 11;
        /**
         * Starts with room for 256 vertices.
         */
        private int[] data = new int[STRIDE * 256];
        private int size;
        private class_1921 type;

        @Override public class_4588 method_22912(float x, float y, float z) {
            // Doubling keeps appends amortized constant time.
            if (size + STRIDE > data.length) data = Arrays.copyOf(data, data.length * 2);
            // The array is reused across recordings, so the slots are zeroed first and an
            // attribute that is never set cannot keep a stale value.
            Arrays.fill(data, size, size + STRIDE, 0);
            data[size] = Float.floatToRawIntBits(x);
            data[size + 1] = Float.floatToRawIntBits(y);
            data[size + 2] = Float.floatToRawIntBits(z);
            // -1 sets every bit of the color, the value kept when no color call follows.
            data[size + 3] = -1;
            size += STRIDE;

            // These write the enclosing geometry's fields, so all batches share one bounding box.
            minX = Math.min(minX, x); minY = Math.min(minY, y); minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); maxZ = Math.max(maxZ, z);
            return this;
        }

        @Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
            data[size - STRIDE + 3] = alpha << 24 | red << 16 | green << 8 | blue;
            return this;
        }

        @Override public class_4588 method_22913(float u, float v) {
            data[size - STRIDE + 4] = Float.floatToRawIntBits(u);
            data[size - STRIDE + 5] = Float.floatToRawIntBits(v);
            return this;
        }
        @Override public class_4588 method_60796(int u, int v) {
            data[size - STRIDE + 6] = u & 0xFFFF | v << 16;
            return this;
        }

        @Override public class_4588 method_22921(int u, int v) {
            data[size - STRIDE + 7] = u & 0xFFFF | v << 16;
            return this;
        }

        @Override public class_4588 method_22914(float x, float y, float z) {
            data[size - STRIDE + 8] = Float.floatToRawIntBits(x);
            data[size - STRIDE + 9] = Float.floatToRawIntBits(y);
            data[size - STRIDE + 10] = Float.floatToRawIntBits(z);
            return this;
        }

        /**
         * Replays vertices in recorded order through the given matrix entry, which transforms
         * positions and normals while color, texture and the packed values pass through unchanged.
         */
        private void replay(class_4587.class_4665 entry, class_4588 target) {
            for (int offset = 0; offset < size; offset += STRIDE) {
                target.method_56824(entry, Float.intBitsToFloat(data[offset]), Float.intBitsToFloat(data[offset + 1]), Float.intBitsToFloat(data[offset + 2]))
                        .method_39415(data[offset + 3])
                        .method_22913(Float.intBitsToFloat(data[offset + 4]), Float.intBitsToFloat(data[offset + 5]))
                        .method_22922(data[offset + 6])
                        .method_60803(data[offset + 7])
                        .method_60831(entry, Float.intBitsToFloat(data[offset + 8]), Float.intBitsToFloat(data[offset + 9]), Float.intBitsToFloat(data[offset + 10]));
            }
        }
    }
}
