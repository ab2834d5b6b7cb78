/*
 * Base for blocks that turn in eight directions: FACING is set from the placing player's yaw and
 * follows rotation and mirroring of the state through DisplayFacing. FACING also picks the shape.
 * Straight facings use the full cube, while diagonal ones use that cube turned 45 degrees for
 * collision and the bounding box of that diamond as the outline.
 */
package com.ixbenia.displaycases.block;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public abstract class EightWayDisplayBlock extends class_2248 {
    public static final class_2754<DisplayFacing> FACING = class_2754.method_11850("facing", DisplayFacing.class);

    /**
     * The turned full cube spans about -0.22 to 1.22 on x and z, so diagonal blocks reach into
     * neighbouring spaces.
     */
    private static final class_265 DIAGONAL_COLLISION_SHAPE = DisplayCaseShapes.rotateDiagonal(class_259.method_1077());
    private static final class_265 DIAGONAL_SELECTION_SHAPE = class_259.method_1078(DIAGONAL_COLLISION_SHAPE.method_1107());

    protected EightWayDisplayBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, DisplayFacing.NORTH));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    public class_2680 method_9605(class_1750 context) {
        return this.placementState(context.method_8044());
    }

    /**
     * Takes a bare yaw, so it can be called without a placement context; only FACING is changed
     * from the default state.
     */
    class_2680 placementState(float playerYaw) {
        return this.method_9564().method_11657(FACING, DisplayFacing.fromPlacementYaw(playerYaw));
    }

    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, state.method_11654(FACING).rotate(rotation));
    }

    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_11657(FACING, state.method_11654(FACING).mirror(mirror));
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(FACING).isDiagonal() ? DIAGONAL_SELECTION_SHAPE : class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(FACING).isDiagonal() ? DIAGONAL_COLLISION_SHAPE : class_259.method_1077();
    }
}
