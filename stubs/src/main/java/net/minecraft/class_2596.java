// Stand-in for Minecraft's class_2596 (packet): plain, written from this mod's calls.
package net.minecraft;

public interface class_2596 {
}
