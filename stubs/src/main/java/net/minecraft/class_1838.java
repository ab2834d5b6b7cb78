// Stand-in for Minecraft's class_1838 (context of using an item on a block): plain, written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    private final class_1937 world;
    @Nullable
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    public class_1799 method_8041() { return stack; }

    public class_1937 method_8045() { return world; }

    @Nullable
    public class_1657 method_8036() { return player; }

    // Host helpers.
    public class_1268 hand() { return hand; }

    public class_3965 hit() { return hit; }
}
