/*
 * A case base block with a DisplayCaseStyle and a surface height fixed when it is constructed.
 * When the base is replaced by a different block, it also breaks display-case glass sitting
 * directly above it.
 */
package com.ixbenia.displaycases.block;

import com.ixbenia.displaycases.IxbeNiaDisplayCases;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public final class DisplayCaseBaseBlock extends DisplayCaseContainerBlock {
    private final DisplayCaseStyle style;
    private final double surfaceHeight;

    public DisplayCaseBaseBlock(DisplayCaseStyle style, double surfaceHeight, class_4970.class_2251 settings) {
        super(settings);
        this.style = style;
        this.surfaceHeight = surfaceHeight;
    }

    public DisplayCaseStyle getStyle() {
        return style;
    }

    public double getSurfaceHeight() {
        return surfaceHeight;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The first test skips state changes within the same block, so only replacing the base
        // with another block removes the glass. The super call still runs in every case, so the
        // container's own removal handling is kept.
        if (!state.method_27852(newState.method_26204()) && world.method_8320(pos.method_10084()).method_27852(
                IxbeNiaDisplayCases.DISPLAY_CASE_GLASS)) {
            world.method_22352(pos.method_10084(), true);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
