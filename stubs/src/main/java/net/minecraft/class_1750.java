// Stand-in for Minecraft's class_1750 (block placement context): plain, written from this mod's calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1750 extends class_1838 {
    private final class_2338 pos;

    public class_1750(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_2338 pos) {
        super(world, player, hand, stack, new class_3965(pos));
        this.pos = pos;
    }

    // The position the block goes to.
    public class_2338 method_8037() { return pos; }

    // The placing player's yaw (0 without a player).
    public float method_8044() {
        class_1657 player = method_8036();
        return player == null ? 0.0F : player.method_36454();
    }
}
