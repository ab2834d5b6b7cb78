// Stand-in for Minecraft's class_806 (baked model's override list): plain, written from this mod's calls.
package net.minecraft;

public class class_806 {
    public class_806() {
    }
}
