// Stand-in for Minecraft's class_3965 (block hit result): plain, written from this mod's calls.
package net.minecraft;

public class class_3965 {
    private final class_243 location;
    private final class_2350 side;
    private final class_2338 blockPos;

    public class_3965(class_243 location, class_2350 side, class_2338 blockPos) {
        this.location = location;
        this.side = side;
        this.blockPos = blockPos;
    }

    // Host helpers.
    public class_243 location() { return location; }

    public class_2350 side() { return side; }

    public class_2338 blockPos() { return blockPos; }
}
