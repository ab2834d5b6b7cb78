// Stand-in for Minecraft's class_9779 (frame delta tracker): plain, written from this mod's calls.
package net.minecraft;

public class class_9779 {
}
