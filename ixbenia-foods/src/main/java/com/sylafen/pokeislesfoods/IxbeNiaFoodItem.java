/*
 * Provides a block-placing food item whose block comes from blockFor, which registers one
 * DessertBlock per kind under the ixbenia_foods namespace and caches it in a map shared by all
 * instances. Held-item use and entity interaction are intercepted for one kind string each and
 * handed to IxbeNiaCustomFoods, with client worlds handled separately. Other kinds, and calls that
 * throw, go to the superclass. Tooltips add per-kind lines, plus lore that is shown only while
 * Shift reads as held. DessertBlock stores an eight-step ROTATION property taken from
 * PremiumShopItems.PremiumFoodBlock and fixed at placement from the player's yaw.
 */
package com.sylafen.pokeislesfoods;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/** Poké Isles food item that can also be placed as a dessert block. */
public final class IxbeNiaFoodItem extends class_1747 {
    private static final String MOD_ID = "ixbenia_foods";
    private static final String DELUXE_SPARKLECREAM_SUNDAE_ID = "lucky_velvet_choco_parfait";
    private static final String LUCKY_VELVET_CHOCO_PARFAIT_ID = "deluxe_sparklecream_sundae";
    /**
     * Shared by every item instance and by renderLayerBlocks in the client initializer, keyed by
     * the kind string; the concurrent map lets blockFor be called from several threads without
     * corrupting it.
     */
    private static final Map<String, class_2248> BLOCKS = new ConcurrentHashMap<>();
    private final String kind;

    /**
     * blockFor runs inside the super call, before kind is set, so the dessert block is looked up
     * or registered as part of constructing the item.
     */
    public IxbeNiaFoodItem(class_1792.class_1793 settings, String kind) {
        super(blockFor(kind), settings);
        this.kind = kind;
    }

    /**
     * Returns the cached block if present; otherwise it creates one and stores it with
     * putIfAbsent, returning whichever instance reached the map first so every caller for an id
     * gets the same object.
     */
    public static class_2248 blockFor(String id) {
        class_2248 existing = BLOCKS.get(id);
        if (existing != null) return existing;
        class_2248 created = registerBlock(id);
        class_2248 raced = BLOCKS.putIfAbsent(id, created);
        return raced != null ? raced : created;
    }

    /**
     * Reuses a block already in the registry under ixbenia_foods:<id>; if that lookup throws, the
     * error is ignored and a new DessertBlock is created and registered under the id.
     */
    private static class_2248 registerBlock(String id) {
        class_2960 blockId = class_2960.method_60655(MOD_ID, id);
        try {
            if (class_7923.field_41175.method_10250(blockId)) return class_7923.field_41175.method_10223(blockId);
        } catch (Throwable ignored) {}
        class_2248 block = new DessertBlock(class_4970.class_2251.method_9637().method_9624().method_9629(0.30F, 0.30F));
        class_2378.method_10230(class_7923.field_41175, blockId, block);
        return block;
    }

    /**
     * Applies only to a kind equal to the value of LUCKY_VELVET_CHOCO_PARFAIT_ID. Client worlds
     * get a pass result, and server worlds call useLuckyParfait and report success; both results
     * wrap the held stack. If anything throws, the error is logged and the superclass handling
     * runs instead.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 held = user.method_5998(hand);
        if (LUCKY_VELVET_CHOCO_PARFAIT_ID.equals(kind)) {
            try {
                if (IxbeNiaCustomFoods.isClientWorld(world)) return new class_1271<>(pass(), held);
                IxbeNiaCustomFoods.useLuckyParfait(user, held);
                return new class_1271<>(success(), held);
            } catch (Throwable e) { IxbeNiaCustomFoods.log("Direct held-item use failed", e); }
        }
        return super.method_7836(world, user, hand);
    }

    /**
     * Applies only to a kind equal to the value of DELUXE_SPARKLECREAM_SUNDAE_ID. On the client
     * the effect is mirrored and success is returned with no further check. On the server, success
     * is returned only when useSparklecreamOnPokemon reports true. A false result or a thrown
     * error falls through to the superclass.
     */
    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (DELUXE_SPARKLECREAM_SUNDAE_ID.equals(kind)) {
            try {
                if (IxbeNiaCustomFoods.isClientWorld(IxbeNiaCustomFoods.getEntityWorld(user))) {
                    IxbeNiaCustomFoods.mirrorSparklecreamClient(entity);
                    return success();
                }
                if (IxbeNiaCustomFoods.useSparklecreamOnPokemon(user, stack, entity)) return success();
            } catch (Throwable e) { IxbeNiaCustomFoods.log("Direct entity use failed", e); }
        }
        return super.method_7847(stack, user, entity, hand);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The superclass lines are added first so the extra lines follow them, and lines already
        // added stay in the list even if the code below throws.
        super.method_7851(stack, context, tooltip, type);
        try {
            if (LUCKY_VELVET_CHOCO_PARFAIT_ID.equals(kind)) {
                tooltip.add(text("§dRight-click to activate a Love Ball boost."));
                tooltip.add(text("§7While active, correct Love Ball conditions"));
                tooltip.add(text("§7are boosted from §f×8 §7to §d×10§7."));
                addShiftLore(tooltip, new String[]{"§6Niké Ono Dish Lore", "§7From a torn expedition report:", "§f\"The hunters brought nets, charms, and iron.", "§fOno brought dessert. By sundown, theirs had failed,", "§fand hers had followed them home willingly\""});
            } else if (DELUXE_SPARKLECREAM_SUNDAE_ID.equals(kind)) {
                tooltip.add(text("§dReduces Breeding Basket time by 25%"));
                tooltip.add(text("§7when fed to a parent, or up to 50%"));
                tooltip.add(text("§7when fed to both parents."));
                addShiftLore(tooltip, new String[]{"§6Niké Ono Dish Lore", "§7A secret recipe said to descend from Niké Ono herself:", "§7the wandering chef, hidden demi-god, and first flame", "§7of the Battle Cooks. Feed it to a Pokemon before", "§7breeding to sweeten the next cycle with a shimmer", "§7of legendary fortune."});
            }
        } catch (Throwable e) { IxbeNiaCustomFoods.log("Tooltip rendering failed", e); }
    }

    /**
     * A blank line always separates the lore block; without Shift, only a hint line follows it.
     */
    private static void addShiftLore(List<class_2561> tooltip, String[] lore) {
        tooltip.add(text(""));
        if (!isShiftDown()) {
            tooltip.add(text("§8Hold §eShift §8for Niké Ono lore."));
            return;
        }
        for (String line : lore) tooltip.add(text(line));
    }

    /**
     * Calls the static method_25442 on class_437 by reflection; a missing class, a missing method
     * or a failed call all yield false, so the hint line is shown instead of the lore.
     */
    private static boolean isShiftDown() {
        try {
            Object v = Class.forName("net.minecraft.class_437").getMethod("method_25442").invoke(null);
            // A null or non-Boolean result also counts as not held.
            return v instanceof Boolean b && b;
        } catch (Throwable ignored) { return false; }
    }

    private static class_2561 text(String value) { return class_2561.method_30163(value); }
    /**
     * success and pass look the constant up by name; if no constant has that name, success falls
     * back to the first constant and pass falls back to the last.
     */
    private static class_1269 success() { for (class_1269 v : class_1269.values()) if ("SUCCESS".equals(v.name())) return v; return class_1269.values()[0]; }
    private static class_1269 pass() { for (class_1269 v : class_1269.values()) if ("PASS".equals(v.name())) return v; return class_1269.values()[class_1269.values().length - 1]; }

    public static final class DessertBlock extends class_2248 {
        /**
         * The outline covers the whole 16-unit cube while collision covers only the bottom 3
         * units, so the outline is a full block but the collision slab is 3/16 of a block high.
         */
        private static final class_265 OUTLINE_SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
        private static final class_265 COLLISION_SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);
        private static final class_265 CULLING_SHAPE = class_259.method_1073();

        /**
         * The default state starts at rotation 0, which is valid only because method_9515 adds the
         * property to the state builder.
         */
        public DessertBlock(class_4970.class_2251 settings) { super(settings); method_9590(field_10647.method_11664().method_11657(PremiumShopItems.PremiumFoodBlock.ROTATION, 0)); }
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(PremiumShopItems.PremiumFoodBlock.ROTATION); }
        /**
         * Maps the placer's yaw to one of eight 45° steps; adding 22.5 centres each step on its
         * angle, and & 7 wraps negative results. Yaw 100 gives floor(122.5/45) = 2. Yaw -30 gives
         * floor(-7.5/45) = -1, and -1 & 7 = 7. With no player the yaw is 0, giving step 0.
         */
        @Override public class_2680 method_9605(class_1750 context) { class_1657 p = context.method_8036(); return method_9564().method_11657(PremiumShopItems.PremiumFoodBlock.ROTATION, ((int)Math.floor(((p != null ? p.method_36454() : 0.0F)+22.5F)/45.0F))&7); }
        /**
         * Block interaction always returns pass, so clicking the placed dessert does nothing here.
         */
        @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return IxbeNiaFoodItem.pass(); }
        /**
         * Each of these overrides returns a fixed value, either false or the empty CULLING_SHAPE,
         * whatever the state, world, position or neighbour.
         */
        @Override protected boolean method_9522(class_2680 state, class_2680 neighbor, class_2350 direction) { return false; }
        @Override protected class_265 method_9571(class_2680 state, class_1922 world, class_2338 pos) { return CULLING_SHAPE; }
        @Override protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) { return false; }
        @Override protected boolean method_42326(class_2680 state, class_1922 world, class_2338 pos) { return false; }
        @Override protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { return false; }
        /**
         * OUTLINE_SHAPE here and COLLISION_SHAPE below are returned for every state and context,
         * so neither shape depends on ROTATION.
         */
        @Override protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return OUTLINE_SHAPE; }
        @Override protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return COLLISION_SHAPE; }
    }
}
