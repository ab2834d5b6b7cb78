// Stand-in for Minecraft's NBT element base type (the mod never names it): plain, written from this mod's calls.
package net.minecraft;

public abstract class NbtElement {
    // Host helper: a deep copy of this element.
    public abstract NbtElement copy();
}
