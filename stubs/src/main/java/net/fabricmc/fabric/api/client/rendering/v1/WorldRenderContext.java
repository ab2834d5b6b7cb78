// Stand-in for Fabric API's WorldRenderContext (what a world-render hook is given): plain, written from this mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public record WorldRenderContext(class_4587 matrixStack, class_4597 consumers) {
    public record BlockOutlineContext(class_2680 blockState, class_2338 blockPos, double cameraX, double cameraY, double cameraZ) {
    }
}
