// Stand-in for Minecraft's class_809 (baked model's display transforms): plain, written from this mod's calls.
package net.minecraft;

public class class_809 {
    public class_809() {
    }
}
