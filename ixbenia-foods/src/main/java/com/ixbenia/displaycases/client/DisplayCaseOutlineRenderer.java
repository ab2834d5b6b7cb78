/*
 * Handles the block-outline event: for blocks matched by replacesOutline it draws its own box and
 * returns false so the default outline is skipped, and for anything else it returns true so the
 * default outline is drawn. The box is built in block-local space, placed relative to the camera
 * and turned by the facing's model rotation.
 */
package com.ixbenia.displaycases.client;

import com.ixbenia.displaycases.block.DisplayCaseGlassBlock;
import com.ixbenia.displaycases.block.DisplayFacing;
import com.ixbenia.displaycases.block.EightWayDisplayBlock;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

import org.joml.Quaternionf;

/**
 * Replaces the selection outline of diagonally facing display blocks with a box rotated to the
 * block's facing.
 */
public final class DisplayCaseOutlineRenderer {
    /**
     * Grows the box on every side so it sits just outside the block's faces.
     */
    private static final double OUTLINE_PADDING = 0.002;
    private DisplayCaseOutlineRenderer() {}

    static void register() {
        WorldRenderEvents.BLOCK_OUTLINE.register(DisplayCaseOutlineRenderer::onBlockOutline);
    }

    static boolean replacesOutline(class_2680 state) {
        return state.method_26204() instanceof EightWayDisplayBlock
                && state.method_11654(EightWayDisplayBlock.FACING).isDiagonal();
    }

    static boolean onBlockOutline(WorldRenderContext context, WorldRenderContext.BlockOutlineContext outline) {
        class_2680 state = outline.blockState();
        // Without a matrix stack or consumers the default outline is kept.
        if (!replacesOutline(state) || context.matrixStack() == null || context.consumers() == null) return true;

        class_2338 pos = outline.blockPos();
        // Block position minus camera position puts the box in camera-relative coordinates.
        renderOutline(context.matrixStack(), context.consumers().getBuffer(class_1921.method_23594()),
                state.method_11654(EightWayDisplayBlock.FACING),
                state.method_26204() instanceof DisplayCaseGlassBlock,
                pos.method_10263() - outline.cameraX(), pos.method_10264() - outline.cameraY(), pos.method_10260() - outline.cameraZ());
        return false;
    }

    static void renderOutline(class_4587 matrices, class_4588 lines, DisplayFacing facing, boolean glassBlock,
                                      double relativeX, double relativeY, double relativeZ) {
        matrices.method_22903();
        try {
            // Moving to the center in x and z but the bottom in y makes the rotation turn the box
            // about the block's vertical center line.
            matrices.method_22904(relativeX + 0.5, relativeY, relativeZ + 0.5);
            matrices.method_22907(new Quaternionf().rotationY(facing.modelRotationRadians()));
            // Glass gets a box 0.875 wide; other blocks get the full block width.
            double halfWidth = glassBlock ? 0.4375 : 0.5;
            // The box runs from just below the bottom up to 1.002, drawn black at 0.4 alpha.
            class_761.method_22980(matrices, lines,
                    -halfWidth - OUTLINE_PADDING, -OUTLINE_PADDING, -halfWidth - OUTLINE_PADDING,
                    halfWidth + OUTLINE_PADDING, 1.002, halfWidth + OUTLINE_PADDING,
                    0, 0, 0, 0.4F);
        } finally {
            matrices.method_22909();
        }
    }
}
