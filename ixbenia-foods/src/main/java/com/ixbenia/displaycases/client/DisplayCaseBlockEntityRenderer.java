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

public final class DisplayCaseBlockEntityRenderer implements class_827<DisplayCaseBlockEntity> {
    /** Target size of a displayed Poké Ball. */
    static final float POKE_BALL_DIAMETER = 0.36F;
    static final float POKE_BALL_HEIGHT = 0.39F;
    /** Target size of other fitted items. */
    private static final float ITEM_AXIS_DIAMETER = 0.72F;
    private static final float ITEM_HEIGHT = 0.78F;
    /** Height of the pedestal's top surface. */
    static final float PEDESTAL_SURFACE_Y = 1.002F;
    /**
     * One recording buffer is shared by every render this instance makes and is reset on each use,
     * so renders must not overlap.
     */
    private final CenteredItemGeometry geometry = new CenteredItemGeometry();

    public DisplayCaseBlockEntityRenderer(class_5614.class_5615 context) {}
    @Override
    public void method_3569(DisplayCaseBlockEntity displayCase, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light, int overlay) {
        class_1799 stack = displayCase.getDisplayedItem();
        if (stack.method_7960()) return;

        boolean pokeBall = stack.method_7909() instanceof PokeBallItem;
        // Pokeblocks are recognized by their item's registry namespace.
        boolean pokeBlock = class_7923.field_41178.method_10221(stack.method_7909()).method_12836().equals("pokeblocks");
        boolean openDisplay = displayCase.isOpenDisplay();
        // Base storage takes its light from the block above.
        int displayLight = displayCase.isBaseStorage()
                ? class_761.method_23794(displayCase.method_10997(), displayCase.method_11016().method_10084()) : light;
        matrices.method_22903();
        applyDisplayTransform(matrices, openDisplay, displayCase.getItemDisplayY(), displayCase.getDisplayFacing(),
                pokeBall || pokeBlock, displayCase.method_10997().method_8510(), tickDelta);
        try {
            if (!openDisplay && !pokeBall && !pokeBlock) {
                // Plain items skip fitting and are drawn at a fixed 0.65 scale while spinning.
                matrices.method_22905(0.65F, 0.65F, 0.65F);
                class_310.method_1551().method_1480().method_23178(
                        stack, class_811.field_4319, displayLight, class_4608.field_21444,
                        matrices, vertexConsumers, displayCase.method_10997(), 0);
                return;
            }

            // Open displays, Poké Balls and pokeblocks are recorded first, then fitted to the target size.
            geometry.reset();
            // Recording with a fresh matrix stack keeps the captured coordinates in model space,
            // so the bounds measure the item itself and not its place in the world.
            class_310.method_1551().method_1480().method_23178(
                    stack, pokeBall ? class_811.field_4318 : class_811.field_4319, displayLight,
                    class_4608.field_21444, new class_4587(), geometry, displayCase.method_10997(), 0);
            float targetDiameter = pokeBall ? POKE_BALL_DIAMETER : ITEM_AXIS_DIAMETER;
            float targetHeight = pokeBall ? POKE_BALL_HEIGHT : ITEM_HEIGHT;
            // Seated items other than Poké Balls and pokeblocks are capped at 0.65, the same as
            // the plain-item scale, so fitting never enlarges them past it.
            if (openDisplay) geometry.renderSeated(matrices, vertexConsumers, targetDiameter, targetHeight,
                    (pokeBall || pokeBlock) ? Float.POSITIVE_INFINITY : 0.65F);
            else geometry.renderCentered(matrices, vertexConsumers, targetDiameter, targetHeight);
        } finally {
            matrices.method_22909();
        }
    }

    /**
     * Open displays get a fixed turn from the facing. Everything else spins at 0.025 rad per tick,
     * about 251 ticks per full turn, the angle taken modulo a full turn in double precision so
     * large game times keep the partial tick, and plain items also drop by 0.02.
     */
    static void applyDisplayTransform(class_4587 matrices, boolean openDisplay, double itemDisplayY,
                                      DisplayFacing facing, boolean fittedItem, long gameTime, float tickDelta) {
        if (openDisplay) {
            matrices.method_22904(0.5, itemDisplayY, 0.5);
            // Turn the item to the case's facing.
            matrices.method_22907(new Quaternionf().rotationY(facing.modelRotationRadians()));
            return;
        }
        matrices.method_22904(0.5, itemDisplayY, 0.5);
        if (!fittedItem) matrices.method_22904(0, -0.02, 0);
        matrices.method_22907(new Quaternionf().rotationY((float) (((double) gameTime + tickDelta) * 0.025 % Math.TAU)));
    }

    @Override
    public boolean method_3563(DisplayCaseBlockEntity displayCase) {
        // Base storage draws its item above the base block.
        return displayCase.isBaseStorage();
    }
}
