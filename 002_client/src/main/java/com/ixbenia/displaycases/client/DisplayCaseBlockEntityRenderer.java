package com.ixbenia.displaycases.client;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.ixbenia.displaycases.block.DisplayCaseBlockEntity;
import com.ixbenia.displaycases.block.DisplayFacing;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_827;

import org.joml.Quaternionf;

public final class DisplayCaseBlockEntityRenderer
        implements class_827<DisplayCaseBlockEntity> {
    static final float POKE_BALL_DIAMETER = 0.36f;
    static final float POKE_BALL_HEIGHT = 0.39f;
    static final float PEDESTAL_SURFACE_Y = 1.002f;
    private final CenteredItemGeometry geometry = new CenteredItemGeometry();

    public DisplayCaseBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(
            DisplayCaseBlockEntity blockEntity,
            float partialTick,
            class_4587 poseStack,
            class_4597 buffers,
            int packedLight,
            int packedOverlay) {
        class_1799 stack = blockEntity.getDisplayedItem();
        // An empty stack returns before anything is pushed.
        if (stack.method_7960()) {
            return;
        }

        boolean pokeBall = stack.method_7909() instanceof PokeBallItem;
        // Pokeblocks are recognised by their registry namespace, not by item class.
        boolean pokeblocks =
                class_7923.field_41178
                        .method_10221(stack.method_7909())
                        .method_12836()
                        .equals("pokeblocks");
        boolean openDisplay = blockEntity.isOpenDisplay();
        // Base-storage cases light the item from a neighbouring block position instead of the
        // packed light passed in.
        int displayLight =
                blockEntity.isBaseStorage()
                        ? class_761.method_23794(
                                blockEntity.method_10997(), blockEntity.method_11016().method_10084())
                        : packedLight;

        // Pushed before the try so the finally pop balances it on every path, including the early
        // return for closed regular items.
        poseStack.method_22903();
        applyDisplayTransform(
                poseStack,
                openDisplay,
                blockEntity.getItemDisplayY(),
                blockEntity.getDisplayFacing(),
                pokeBall || pokeblocks,
                blockEntity.method_10997().method_8510(),
                partialTick);

        try {
            // Closed cases render regular items as scaled, spinning fixed-pose models.
            if (!openDisplay && !pokeBall && !pokeblocks) {
                poseStack.method_22905(0.65f, 0.65f, 0.65f);
                class_310.method_1551()
                        .method_1480()
                        .method_23178(
                                stack,
                                class_811.field_4319,
                                displayLight,
                                class_4608.field_21444,
                                poseStack,
                                buffers,
                                blockEntity.method_10997(),
                                0);
                return;
            }

            // Clears vertices captured on the previous call.
            geometry.reset();
            // Quads are captured into the geometry under a fresh identity pose, so they stay in
            // item space until the geometry places them under the real pose stack.
            class_310.method_1551()
                    .method_1480()
                    .method_23178(
                            stack,
                            pokeBall
                                    ? class_811.field_4318
                                    : class_811.field_4319,
                            displayLight,
                            class_4608.field_21444,
                            new class_4587(),
                            geometry,
                            blockEntity.method_10997(),
                            0);
            // Non-ball items get exactly twice the Poke Ball footprint.
            float diameter = pokeBall ? POKE_BALL_DIAMETER : 0.72f;
            float height = pokeBall ? POKE_BALL_HEIGHT : 0.78f;
            if (openDisplay) {
                geometry.renderSeated(
                        poseStack,
                        buffers,
                        diameter,
                        height,
                        pokeBall || pokeblocks ? Float.POSITIVE_INFINITY : 0.65f);
            } else {
                geometry.renderCentered(poseStack, buffers, diameter, height);
            }
        } finally {
            poseStack.method_22909();
        }
    }

    static void applyDisplayTransform(
            class_4587 poseStack,
            boolean open,
            double itemDisplayY,
            DisplayFacing facing,
            boolean compact,
            long worldTime,
            float partialTick) {
        if (open) {
            poseStack.method_22904(0.5d, itemDisplayY, 0.5d);
            poseStack.method_22907(new Quaternionf().rotationY(facing.modelRotationRadians()));
            return;
        }
        // Regular items in a closed case sit 0.02 lower than compact ones (Poke Balls and
        // pokeblocks).
        poseStack.method_22904(0.5d, compact ? itemDisplayY : itemDisplayY - 0.02d, 0.5d);
        // Spins at 0.025 rad per tick, one turn every 2π / 0.025 ≈ 251 ticks. partialTick smooths
        // motion between ticks, and the modulo keeps the float angle small once world time grows
        // large.
        poseStack.method_22907(
                new Quaternionf()
                        .rotationY((float) (((double) worldTime + partialTick) * 0.025d % 6.283185307179586d)));
    }

    @Override
    public boolean method_3563(DisplayCaseBlockEntity blockEntity) {
        return blockEntity.isBaseStorage();
    }
}
