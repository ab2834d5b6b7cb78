/*
 * Approximates a shape turned 45 degrees about the block's vertical centre by rebuilding each box
 * as columns one thirty-second of a block wide, keeping each box's original height.
 */
package com.ixbenia.displaycases.block;

import net.minecraft.class_238;
import net.minecraft.class_259;
import net.minecraft.class_265;

final class DisplayCaseShapes {
    private static final double STEP = 1.0 / 32.0;
    private static final double ROOT_HALF = Math.sqrt(0.5);

    private DisplayCaseShapes() {
    }

    static class_265 rotateDiagonal(class_265 original) {
        class_265 result = class_259.method_1073();
        for (class_238 box : original.method_1090()) {
            // Rotates the box centre 45 degrees about the block centre: (x, z) becomes (x - z, x +
            // z) / sqrt 2.
            double cx = (box.field_1323 + box.field_1320) * 0.5 - 0.5, cz = (box.field_1321 + box.field_1324) * 0.5 - 0.5;
            double centerX = (cx - cz) * ROOT_HALF + 0.5, centerZ = (cx + cz) * ROOT_HALF + 0.5;
            double halfX = (box.field_1320 - box.field_1323) * 0.5, halfZ = (box.field_1324 - box.field_1321) * 0.5;
            // For the full cube this is 0.7071, which gives column indices -7 to 38, about 0.22
            // past each block edge.
            double extent = (halfX + halfZ) * ROOT_HALF;
            int minX = (int) Math.floor((centerX - extent) / STEP), maxX = (int) Math.ceil((centerX + extent) / STEP);
            int minZ = (int) Math.floor((centerZ - extent) / STEP), maxZ = (int) Math.ceil((centerZ + extent) / STEP);
            for (int x = minX; x < maxX; x++) {
                int start = maxZ, end = minZ;
                for (int z = minZ; z < maxZ; z++) {
                    double dx = (x + 0.5) * STEP - centerX, dz = (z + 0.5) * STEP - centerZ;
                    // Keeps cells whose centre lies within the rotated rectangle grown by half a
                    // cell diagonal, so cells the edge only grazes still count.
                    if (Math.abs(dx) < extent + STEP * 0.5 && Math.abs(dz) < extent + STEP * 0.5
                            && Math.abs((dx + dz) * ROOT_HALF) < halfX + STEP * ROOT_HALF
                            && Math.abs((-dx + dz) * ROOT_HALF) < halfZ + STEP * ROOT_HALF) {
                        start = Math.min(start, z);
                        end = Math.max(end, z + 1);
                    }
                }
                // start is below end only when some cell was hit; the hit run becomes one column.
                if (start < end) {
                    result = class_259.method_1084(result, class_259.method_1081(
                            x * STEP, box.field_1322, start * STEP, (x + 1) * STEP, box.field_1325, end * STEP));
                }
            }
        }
        return result.method_1097();
    }
}
