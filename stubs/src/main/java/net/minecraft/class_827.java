// Stand-in for Minecraft's class_827 (block-entity renderer): plain, written from this mod's calls.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    // Whether the renderer draws outside its block's bounds.
    default boolean method_3563(T blockEntity) {
        return false;
    }
}
