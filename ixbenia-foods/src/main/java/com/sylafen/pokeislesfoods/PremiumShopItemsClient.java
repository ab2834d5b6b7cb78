/*
 * Client start-up registers the premium shop items and installs a model-loading hook that swaps
 * selected ixbenia_foods models for rotated exact meshes. It then puts the premium food blocks and
 * the two dessert blocks on the cutout render layer. The render-layer map is reached by
 * reflection, and each putBlock or putBlocks overload is tried with both argument orders, so a
 * mismatch is skipped rather than thrown. A failure in either stage is logged to stderr and
 * start-up continues.
 */
package com.sylafen.pokeislesfoods;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

public final class PremiumShopItemsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Runs before renderLayerBlocks reads PremiumShopItems.BLOCKS further down.
        PremiumShopItems.register();
        registerExactModels();

        try {
            Class<?> mapClass = Class.forName("net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap");
            Object map = mapClass.getField("INSTANCE").get(null);
            class_1921 cutout = class_1921.method_23581();

            // Each non-null block is registered singly, stopping at the first two-argument
            // putBlock overload that accepts it in either order.
            for (class_2248 block : renderLayerBlocks()) {
                if (block == null) continue;
                for (Method method : mapClass.getMethods()) {
                    if (!"putBlock".equals(method.getName()) || method.getParameterCount() != 2) continue;
                    if (tryInvoke(method, map, block, cutout) || tryInvoke(method, map, cutout, block)) break;
                }
            }

            // The same blocks are then passed in a single call as a real class_2248[] built with
            // Array.newInstance, so a putBlocks parameter typed as a block array accepts it; the
            // method returns after the first successful call.
            class_2248[] blocks = renderLayerBlocks();
            Object array = Array.newInstance(class_2248.class, blocks.length);
            for (int index = 0; index < blocks.length; index += 1) Array.set(array, index, blocks[index]);
            for (Method method : mapClass.getMethods()) {
                if (!"putBlocks".equals(method.getName()) || method.getParameterCount() != 2) continue;
                if (tryInvoke(method, map, cutout, array) || tryInvoke(method, map, array, cutout)) return;
            }
        } catch (Throwable error) {
            System.err.println("[Bramble's Custom Items] Could not set premium food render layers.");
            error.printStackTrace();
        }
    }

    /**
     * State models are identified by resourceId; when it is null, the model is a top-level one, so
     * topLevelId is used and stateModel is set to false.
     */
    private static void registerExactModels() {
        try {
            ModelLoadingPlugin.register(context -> context.modifyModelAfterBake().register((model, bakeContext) -> {
                try {
                    Object id = bakeContext.resourceId();
                    boolean stateModel = true;
                    if (id == null) {
                        id = bakeContext.topLevelId();
                        stateModel = false;
                    }
                    if (id == null) return model;

                    String modelId = exactPath(id.toString());
                    if (modelId == null) return model;
                    // Top-level models are replaced only for these six names.
                    // battleberry_shortcake and fortressberry_cupcake, which exactPath can return,
                    // keep their original top-level models while their state models are replaced.
                    if (!stateModel && !"aetherwild_game".equals(modelId) && !"gilded_boar_feast".equals(modelId) && !"homey_heart_haunch".equals(modelId) && !"fig_crowned_braised_rabbit".equals(modelId) && !"blurberry_tart".equals(modelId) && !"moomoo_milk_pastries".equals(modelId)) return model;
                    return PremiumFoodExactModels.create(modelId, model, bakeContext.textureGetter());
                } catch (Throwable error) {
                    System.err.println("[Bramble's Custom Items] Skipping exact premium food model after bake failure.");
                    error.printStackTrace();
                    return model;
                }
            }));
        } catch (Throwable error) {
            System.err.println("[Bramble's Custom Items] Could not register exact premium food models.");
            error.printStackTrace();
        }
    }

    /**
     * For example, `ixbenia_foods:block/gilded_boar_feast#facing=north` maps to
     * `gilded_boar_feast`. Ids outside this namespace, or with no listed name, give null.
     */
    private static String exactPath(String rendered) {
        String prefix = "ixbenia_foods:";
        if (!rendered.startsWith(prefix)) return null;
        String path = rendered.substring(prefix.length());
        int variantSeparator = path.indexOf('#');
        if (variantSeparator >= 0) path = path.substring(0, variantSeparator);

        // item is decided before the prefix is stripped, so item paths can never map to the two
        // dessert names. Otherwise the first name found in the path wins; for example,
        // block/blurberry_tart_slice gives blurberry_tart.
        boolean item = path.startsWith("item/");
        if (path.startsWith("block/")) path = path.substring("block/".length());
        else if (item) path = path.substring("item/".length());

        if (!item && path.contains("deluxe_sparklecream_sundae")) return "deluxe_sparklecream_sundae";
        if (!item && path.contains("lucky_velvet_choco_parfait")) return "lucky_velvet_choco_parfait";
        if (path.contains("battleberry_shortcake")) return "battleberry_shortcake";
        if (path.contains("blurberry_tart")) return "blurberry_tart";
        if (path.contains("fortressberry_cupcake")) return "fortressberry_cupcake";
        if (path.contains("moomoo_milk_pastries")) return "moomoo_milk_pastries";
        if (path.contains("gilded_boar_feast")) return "gilded_boar_feast";
        if (path.contains("fig_crowned_braised_rabbit")) return "fig_crowned_braised_rabbit";
        if (path.contains("homey_heart_haunch")) return "homey_heart_haunch";
        if (path.contains("aetherwild_game")) return "aetherwild_game";
        return null;
    }

    /**
     * Premium blocks come first and the two dessert blocks last; blockFor registers a dessert
     * block here if no item has done so yet.
     */
    private static class_2248[] renderLayerBlocks() {
        PremiumShopItems.PremiumFoodBlock[] premiumBlocks = PremiumShopItems.BLOCKS;
        class_2248[] blocks = new class_2248[premiumBlocks.length + 2];
        System.arraycopy(premiumBlocks, 0, blocks, 0, premiumBlocks.length);
        blocks[premiumBlocks.length] = IxbeNiaFoodItem.blockFor("deluxe_sparklecream_sundae");
        blocks[premiumBlocks.length + 1] = IxbeNiaFoodItem.blockFor("lucky_velvet_choco_parfait");
        return blocks;
    }

    /**
     * InvocationTargetException is a ReflectiveOperationException, so an exception thrown inside
     * the invoked method also yields false, and the caller moves on to the next order or overload.
     */
    private static boolean tryInvoke(Method method, Object map, Object first, Object second) {
        try {
            method.invoke(map, first, second);
            return true;
        } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
            return false;
        }
    }
}
