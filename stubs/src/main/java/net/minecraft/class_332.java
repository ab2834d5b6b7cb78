// Stand-in for Minecraft's class_332 (HUD draw context): plain, written from this mod's calls.
package net.minecraft;

public class class_332 {
    public class_332() {
    }
}
