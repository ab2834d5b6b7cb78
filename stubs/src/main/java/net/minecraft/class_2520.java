// Stand-in for Minecraft's class_2520 (NBT element base type): plain, written from this mod's calls.
package net.minecraft;

public abstract class class_2520 {
    // Host helper: a deep copy of this element.
    public abstract class_2520 copy();
}
