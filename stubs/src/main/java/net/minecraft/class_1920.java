// Stand-in for Minecraft's class_1920 (world-like view given to model rendering): plain, written from this mod's calls.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
