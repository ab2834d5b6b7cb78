/*
 * Registers the display-case blocks, block items for four of them, and one block entity type
 * shared by all five blocks; onInitialize then adds those items to a creative tab and hooks player
 * events. The static fields are created top to bottom when the class loads, so each block exists
 * before the items and the block entity type that refer to it. A block-break attempt goes through
 * protectedDisplay to find the DisplayCaseBlockEntity that guards the position, and only a player
 * who passes its canAccess may break it. Using or attacking an entity that isDisplayPokemon
 * accepts always gets one fixed result.
 */
package com.ixbenia.displaycases;

import com.ixbenia.displaycases.block.DisplayCaseBaseBlock;
import com.ixbenia.displaycases.block.DisplayCaseBlockEntity;
import com.ixbenia.displaycases.block.DisplayCaseGlassBlock;
import com.ixbenia.displaycases.block.DisplayCasePedestalBlock;
import com.ixbenia.displaycases.block.DisplayCaseStyle;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IxbeNiaDisplayCases implements ModInitializer {
    /**
     * MOD_ID is both the namespace of every identifier built by id and the logger name.
     */
    public static final String MOD_ID = "ixbenia_display_cases";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The second DisplayCaseBaseBlock argument is its surface height: this gilded base uses 1.0, a
     * full block, while both marble bases use 0.8125, which is 13/16 of a block.
     */
    public static final class_2248 DISPLAY_CASE_BASE = class_2378.method_10230(
            class_7923.field_41175,
            id("display_case_base"),
            new DisplayCaseBaseBlock(
                    DisplayCaseStyle.GILDED,
                    1.0D,
                    class_4970.class_2251.method_9630(class_2246.field_10161)
                            .method_9632(2.5F)
                            .method_9626(class_2498.field_11547)
                            .method_22488()
                            .method_50012(class_3619.field_15972)
            )
    );

    /**
     * The two marble bases differ only in their DisplayCaseStyle; their height and settings are
     * the same.
     */
    public static final class_2248 WHITE_MARBLE_CASE_BASE = class_2378.method_10230(
            class_7923.field_41175,
            id("white_marble_case_base"),
            new DisplayCaseBaseBlock(
                    DisplayCaseStyle.WHITE_MARBLE,
                    0.8125D,
                    class_4970.class_2251.method_9630(class_2246.field_10153)
                            .method_9632(2.5F)
                            .method_9626(class_2498.field_11544)
                            .method_22488()
                            .method_50012(class_3619.field_15972)
            )
    );

    public static final class_2248 WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE = class_2378.method_10230(
            class_7923.field_41175,
            id("white_marble_gold_plaque_case_base"),
            new DisplayCaseBaseBlock(
                    DisplayCaseStyle.WHITE_MARBLE_GOLD_PLAQUE,
                    0.8125D,
                    class_4970.class_2251.method_9630(class_2246.field_10153)
                            .method_9632(2.5F)
                            .method_9626(class_2498.field_11544)
                            .method_22488()
                            .method_50012(class_3619.field_15972)
            )
    );

    /**
     * The glass is also listed in the block entity type below, so it gets its own
     * DisplayCaseBlockEntity, which protectedDisplay can prefer over the case beneath it.
     */
    public static final class_2248 DISPLAY_CASE_GLASS = class_2378.method_10230(
            class_7923.field_41175,
            id("display_case_glass"),
            new DisplayCaseGlassBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10033)
                            .method_9632(1.0F)
                            .method_9626(class_2498.field_11537)
                            .method_22488()
                            .method_50012(class_3619.field_15972)
            )
    );

    public static final class_2248 DISPLAY_CASE_PEDESTAL = class_2378.method_10230(
            class_7923.field_41175,
            id("display_case_pedestal"),
            new DisplayCasePedestalBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10161)
                            .method_9632(2.5F)
                            .method_9626(class_2498.field_11547)
                            .method_22488()
                            .method_50012(class_3619.field_15972)
            )
    );

    /**
     * These item fields must come after the block fields: a static initialiser that read a block
     * field before it was assigned would get null.
     */
    public static final class_1792 DISPLAY_CASE_BASE_ITEM =
            registerBlockItem("display_case_base", DISPLAY_CASE_BASE);
    public static final class_1792 WHITE_MARBLE_CASE_BASE_ITEM =
            registerBlockItem("white_marble_case_base", WHITE_MARBLE_CASE_BASE);
    public static final class_1792 WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE_ITEM =
            registerBlockItem("white_marble_gold_plaque_case_base", WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE);
    public static final class_1792 DISPLAY_CASE_GLASS_ITEM =
            registerBlockItem("display_case_glass", DISPLAY_CASE_GLASS);

    /**
     * One block entity type covers all five blocks, so this field must be declared after every
     * block it lists.
     */
    public static final class_2591<DisplayCaseBlockEntity> DISPLAY_CASE_BLOCK_ENTITY = class_2378.method_10230(
            class_7923.field_41181,
            id("display_case"),
            FabricBlockEntityTypeBuilder.create(
                    DisplayCaseBlockEntity::new,
                    DISPLAY_CASE_BASE,
                    WHITE_MARBLE_CASE_BASE,
                    WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE,
                    DISPLAY_CASE_GLASS,
                    DISPLAY_CASE_PEDESTAL
            ).build()
    );

    @Override
    public void onInitialize() {
        // The four items are appended to the tab in this order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(DISPLAY_CASE_BASE_ITEM);
            entries.method_45421(WHITE_MARBLE_CASE_BASE_ITEM);
            entries.method_45421(WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE_ITEM);
            entries.method_45421(DISPLAY_CASE_GLASS_ITEM);
        });

        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // For glass, the block entity one block down is passed as a second candidate; for any
            // other block that argument is null, so only the block's own entity can protect it.
            DisplayCaseBlockEntity display = protectedDisplay(
                    world.method_8321(pos),
                    state.method_27852(DISPLAY_CASE_GLASS) ? world.method_8321(pos.method_10074()) : null
            );
            // A position with no protecting display, or a player who passes canAccess, may break,
            // unless the case's own Pokemon cannot go back to its owner first.
            if (display == null || display.canAccess(player)) {
                // The entity is looked up again rather than reusing display, because display may
                // be the case below a glass block, while returnPokemonBeforeBreak must act on the
                // entity at the broken position. A block with no DisplayCaseBlockEntity breaks
                // freely.
                return !(world.method_8321(pos) instanceof DisplayCaseBlockEntity own) || own.returnPokemonBeforeBreak();
            }
            // A refused player is sent the not-owner message, and returning false cancels the
            // break.
            display.sendNotOwner(player);
            return false;
        });

        // Use and attack run the same isDisplayPokemon test, so a display Pokemon gets the same
        // result from either action and every other entity gets the other result.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                DisplayCaseBlockEntity.isDisplayPokemon(entity) ? class_1269.field_5814 : class_1269.field_5811);
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                DisplayCaseBlockEntity.isDisplayPokemon(entity) ? class_1269.field_5814 : class_1269.field_5811);

        LOGGER.info("Poke Isles Display Cases initialized");
    }

    // Glass is guarded by the case below it unless the glass block itself holds a display.
    private static DisplayCaseBlockEntity protectedDisplay(
            class_2586 atPos,
            class_2586 below
    ) {
        // Cases: glass whose own entity holds a display protects itself; empty glass over a case
        // is guarded by that case; a base block, or glass with no block entity below, is guarded
        // by its own entity even when empty; empty glass over a block that is not a case gets
        // null, so anyone may break it.
        if (atPos instanceof DisplayCaseBlockEntity display && (display.hasDisplay() || below == null)) {
            return display;
        }
        return below instanceof DisplayCaseBlockEntity belowDisplay ? belowDisplay : null;
    }

    /**
     * Each block item takes the same path as its block and default item settings.
     */
    private static class_1792 registerBlockItem(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178, id(path), new class_1747(block, new class_1792.class_1793()));
    }

    /**
     * For example, id("display_case_glass") gives ixbenia_display_cases:display_case_glass.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
