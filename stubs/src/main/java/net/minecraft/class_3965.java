// Stand-in for Minecraft's class_3965 (block hit result): plain, written from this mod's calls.
package net.minecraft;

public class class_3965 {
    private final class_2338 blockPos;

    public class_3965(class_2338 blockPos) {
        this.blockPos = blockPos;
    }

    // Host helper.
    public class_2338 blockPos() { return blockPos; }
}
