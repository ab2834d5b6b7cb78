// Stand-in for Minecraft's class_4538 (world-like view used by placement checks): plain, written from this mod's calls.
package net.minecraft;

public interface class_4538 extends class_1922 {
}
