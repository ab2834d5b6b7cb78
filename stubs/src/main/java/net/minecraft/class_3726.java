// Stand-in for Minecraft's class_3726 (context given to the shape methods): plain, written from this mod's calls.
package net.minecraft;

public class class_3726 {
    public class_3726() {
    }
}
