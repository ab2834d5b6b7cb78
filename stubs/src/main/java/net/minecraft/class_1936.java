// Stand-in for Minecraft's class_1936 (world-like view given to neighbour updates): plain, written from this mod's calls.
package net.minecraft;

public interface class_1936 extends class_4538 {
}
