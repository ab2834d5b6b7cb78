/*
 * Client entry point that wires the display cases' rendering: it installs the diagonal model
 * wrapper and the outline handler, assigns render layers to the display blocks, and registers the
 * block entity renderer.
 */
package com.ixbenia.displaycases.client;

import com.ixbenia.displaycases.IxbeNiaDisplayCases;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_1921;

public final class IxbeNiaDisplayCasesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        DiagonalDisplayModels.register();
        DisplayCaseOutlineRenderer.register();
        // The base and the pedestal share one render layer; the two marble bases and the glass
        // share another.
        BlockRenderLayerMap.INSTANCE.putBlock(IxbeNiaDisplayCases.DISPLAY_CASE_BASE, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(IxbeNiaDisplayCases.DISPLAY_CASE_PEDESTAL, class_1921.method_23581());
        BlockRenderLayerMap.INSTANCE.putBlock(IxbeNiaDisplayCases.WHITE_MARBLE_CASE_BASE, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(IxbeNiaDisplayCases.WHITE_MARBLE_GOLD_PLAQUE_CASE_BASE, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putBlock(IxbeNiaDisplayCases.DISPLAY_CASE_GLASS, class_1921.method_23583());
        // Each renderer instance is built through the constructor that takes the renderer context.
        BlockEntityRendererRegistry.register(IxbeNiaDisplayCases.DISPLAY_CASE_BLOCK_ENTITY, DisplayCaseBlockEntityRenderer::new);
    }
}
