// Stand-in for Minecraft's class_4597 (vertex-consumer provider): plain, written from this mod's calls.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
