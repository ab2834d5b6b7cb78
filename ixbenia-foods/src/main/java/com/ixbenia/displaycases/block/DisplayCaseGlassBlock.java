/*
 * Defines the glass top of a display case, which stands only on a display case base or the
 * pedestal and takes its facing and style from that block. Placement and each update from below
 * run the lower state through alignedWithBase, and losing support turns the glass into air.
 * Collision is a hollow frame and the outline is one solid box, each with a 45-degree variant for
 * diagonal facings.
 */
package com.ixbenia.displaycases.block;

import com.ixbenia.displaycases.IxbeNiaDisplayCases;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public final class DisplayCaseGlassBlock extends DisplayCaseContainerBlock {
    /**
     * Kept equal to the base's style by alignedWithBase, or GILDED over a pedestal.
     */
    public static final class_2754<DisplayCaseStyle> STYLE = class_2754.method_11850("style", DisplayCaseStyle.class);

    /**
     * Hollow case in sixteenths of a block: a floor and a roof spanning 1..15 on x and z, with
     * four one-pixel walls that leave 2..14 open inside.
     */
    private static final class_265 SHAPE = class_259.method_17786(class_2248.method_9541(1, 0, 1, 15, 1, 15),
            class_2248.method_9541(1, 0, 1, 2, 16, 15),
            class_2248.method_9541(14, 0, 1, 15, 16, 15),
            class_2248.method_9541(2, 0, 1, 14, 16, 2),
            class_2248.method_9541(2, 0, 14, 14, 16, 15),
            class_2248.method_9541(1, 15, 1, 15, 16, 15));
    private static final class_265 DIAGONAL_SHAPE = DisplayCaseShapes.rotateDiagonal(SHAPE);
    /**
     * One cuboid over SHAPE's bounds, 1..15 by 0..16 by 1..15 pixels, so the outline is solid even
     * though collision is hollow.
     */
    private static final class_265 SELECTION_SHAPE = class_259.method_1078(SHAPE.method_1107());
    private static final class_265 DIAGONAL_SELECTION_SHAPE = class_259.method_1078(DIAGONAL_SHAPE.method_1107());

    public DisplayCaseGlassBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, DisplayFacing.NORTH).method_11657(
                STYLE, DisplayCaseStyle.GILDED));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(STYLE);
    }

    /**
     * The parent's result wins only if it is non-null and showing something. Otherwise a
     * DisplayCaseBlockEntity directly below is used, and failing that the parent's result is
     * returned, possibly null.
     */
    protected DisplayCaseBlockEntity resolveDisplayCase(class_1937 level, class_2338 pos) {
        DisplayCaseBlockEntity legacyGlass = super.resolveDisplayCase(level, pos);
        if (legacyGlass != null && legacyGlass.hasDisplay()) {
            return legacyGlass;
        }

        return level.method_8321(pos.method_10074()) instanceof DisplayCaseBlockEntity base
                ? base
                : legacyGlass;
    }

    /**
     * Starts from the parent's placement state, then overrides facing and style from the block
     * under the placement position.
     */
    public class_2680 method_9605(class_1750 context) {
        return alignedWithBase(super.method_9605(context), context.method_8045().method_8320(context.method_8037().method_10074()));
    }

    /**
     * A WHITE_MARBLE base facing SOUTH_EAST yields glass facing SOUTH_EAST with WHITE_MARBLE. A
     * pedestal copies the facing and forces GILDED, and anything else leaves the glass unchanged.
     */
    static class_2680 alignedWithBase(class_2680 glass, class_2680 base) {
        if (base.method_26204() instanceof DisplayCaseBaseBlock displayBase) {
            return glass.method_11657(FACING, base.method_11654(FACING)).method_11657(STYLE, displayBase.getStyle());
        }
        if (base.method_27852(IxbeNiaDisplayCases.DISPLAY_CASE_PEDESTAL)) {
            return glass.method_11657(FACING, base.method_11654(FACING)).method_11657(STYLE, DisplayCaseStyle.GILDED);
        }
        return glass;
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(FACING).isDiagonal() ? DIAGONAL_SELECTION_SHAPE : SELECTION_SHAPE;
    }

    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(FACING).isDiagonal() ? DIAGONAL_SHAPE : SHAPE;
    }

    /**
     * Only a DisplayCaseBaseBlock or the pedestal directly below gives support.
     */
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2680 below = level.method_8320(pos.method_10074());
        return below.method_26204() instanceof DisplayCaseBaseBlock || below.method_27852(IxbeNiaDisplayCases.DISPLAY_CASE_PEDESTAL);
    }

    /**
     * Support is checked before realigning, so a lost base removes the glass rather than leaving
     * stale facing and style.
     */
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (direction == class_2350.field_11033 && !this.method_9558(state, level, pos)) {
            return class_2246.field_10124.method_9564();
        }
        if (direction == class_2350.field_11033) {
            return alignedWithBase(state, neighborState);
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }
}
