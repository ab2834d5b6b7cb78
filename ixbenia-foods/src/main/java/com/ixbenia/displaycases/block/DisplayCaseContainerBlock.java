/*
 * Base for display case blocks: each creates a DisplayCaseBlockEntity and forwards clicks,
 * placement and removal to it. Use with or without an item calls interact only when field_9236 is
 * false. Placement by a player claims ownership, and replacement by a different block runs
 * onCaseBroken before the normal removal. Ticking is attached only on the server and only for the
 * display case block entity type.
 */
package com.ixbenia.displaycases.block;

import com.ixbenia.displaycases.IxbeNiaDisplayCases;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public abstract class DisplayCaseContainerBlock extends EightWayDisplayBlock implements class_2343 {
    protected DisplayCaseContainerBlock(class_4970.class_2251 properties) { super(properties); }

    /**
     * Null when the block entity at pos is missing or of another type; callers then return without
     * acting.
     */
    protected @Nullable DisplayCaseBlockEntity resolveDisplayCase(class_1937 level, class_2338 pos) {
        return level.method_8321(pos) instanceof DisplayCaseBlockEntity displayCase ? displayCase : null;
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        var displayCase = resolveDisplayCase(level, pos);
        // Without a case the click falls through; otherwise the result from method_55644 depends
        // on the same field_9236 flag that gates interact.
        if (displayCase == null) return class_9062.field_47731;
        if (!level.field_9236) displayCase.interact((class_3222) player, hand);
        return class_9062.method_55644(level.field_9236);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        var displayCase = resolveDisplayCase(level, pos);
        if (displayCase == null) return class_1269.field_5811;
        // Passes class_1268.field_5808 as the hand, so interact reads that hand's stack.
        if (!level.field_9236) displayCase.interact((class_3222) player, class_1268.field_5808);
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        var displayCase = resolveDisplayCase(level, pos);
        // Only a placing player claims the case, and claimOwner keeps any owner already set.
        if (!(placer instanceof class_1657 player) || displayCase == null) return;
        displayCase.claimOwner(player.method_5667());
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // Skipped when the new state has the same block, so state changes within one block keep
        // the contents; the case is emptied before super handles the removal.
        if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof DisplayCaseBlockEntity displayCase) {
            displayCase.onCaseBroken();
        }
        super.method_9536(state, level, pos, newState, moved);
    }

    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new DisplayCaseBlockEntity(pos, state); }
    @Override public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state,
            class_2591<T> type) {
        // The type check ensures serverTick always receives a DisplayCaseBlockEntity; the double
        // cast only adapts the method reference to the generic ticker type.
        return !level.field_9236 && type == IxbeNiaDisplayCases.DISPLAY_CASE_BLOCK_ENTITY
                ? (class_5558<T>) (class_5558<DisplayCaseBlockEntity>) DisplayCaseBlockEntity::serverTick
                : null;
    }
}
