package com.ixbenia.displaycases.block;

import net.minecraft.class_4970;

/**
 * Glass reaches this block through IxbeNiaDisplayCases.DISPLAY_CASE_PEDESTAL and is always
 * GILDED above it.
 */
public final class DisplayCasePedestalBlock extends DisplayCaseContainerBlock {
    public DisplayCasePedestalBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
