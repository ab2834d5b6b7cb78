/*
 * Eight facings clockwise from north in 45-degree steps; all the arithmetic below uses the
 * ordinal, so the constant order matters.
 */
package com.ixbenia.displaycases.block;

import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_3542;

public enum DisplayFacing implements class_3542 {
    NORTH("north"),
    NORTH_EAST("north_east"),
    EAST("east"),
    SOUTH_EAST("south_east"),
    SOUTH("south"),
    SOUTH_WEST("south_west"),
    WEST("west"),
    NORTH_WEST("north_west");

    private final String name;

    DisplayFacing(String name) {
        this.name = name;
    }

    public String method_15434() {
        return this.name;
    }

    /**
     * Rounds the yaw to the nearest 45-degree step and wraps it into 0..7: yaw 100 gives EAST, and
     * yaw -45 gives NORTH_WEST.
     */
    public static DisplayFacing fromPlacementYaw(float playerYaw) {
        return at(Math.round(playerYaw / 45.0F));
    }

    private static DisplayFacing at(int index) {
        return values()[Math.floorMod(index, 8)];
    }

    public float toYRot() {
        // NORTH gives 180, EAST 270, SOUTH 0.
        return (this.ordinal() + 4) % 8 * 45.0F;
    }

    public float modelRotationRadians() {
        return (float) Math.toRadians(-this.ordinal() * 45.0D);
    }

    public boolean isDiagonal() {
        return (this.ordinal() & 1) != 0;
    }

    public DisplayFacing rotate(class_2470 rotation) {
        int i = this.ordinal();
        // NORTH_WEST (7) plus 2 is 9, which wraps to NORTH_EAST.
        return at(switch(rotation) {
            case field_11467 -> i;
            case field_11463 -> i + 2;
            case field_11464 -> i + 4;
            case field_11465 -> i - 2;
        });
    }

    public DisplayFacing mirror(class_2415 mirror) {
        return switch(mirror) {
            case field_11302 -> this;
            // 4 - i swaps north and south, so NORTH_EAST (1) becomes SOUTH_EAST (3); -i swaps east
            // and west.
            case field_11300 -> at(4 - this.ordinal());
            case field_11301 -> at(-this.ordinal());
        };
    }
}
