// Stand-in for Minecraft's class_5558 (block-entity ticker): plain, written from this mod's calls.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
    void tick(class_1937 world, class_2338 pos, class_2680 state, T blockEntity);
}
