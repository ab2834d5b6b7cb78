/*
 * Lists the finishes a display case can have, each serialised by its lowercase name as the value
 * of a block state property.
 */
package com.ixbenia.displaycases.block;

import net.minecraft.class_3542;

public enum DisplayCaseStyle implements class_3542 {
    GILDED("gilded"),
    WHITE_MARBLE("white_marble"),
    WHITE_MARBLE_GOLD_PLAQUE("white_marble_gold_plaque");

    private final String name;

    DisplayCaseStyle(String name) {
        this.name = name;
    }

    public String method_15434() {
        return this.name;
    }
}
