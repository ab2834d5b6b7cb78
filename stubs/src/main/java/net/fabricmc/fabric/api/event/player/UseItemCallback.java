// Stand-in for Fabric API's UseItemCallback (player uses the held item): plain, written from this mod's calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    // The first result whose action is not PASS decides; otherwise PASS with the held stack.
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            class_1271<class_1799> result = listener.interact(player, world, hand);
            if (result != null && result.method_5467() != class_1269.PASS) {
                return result;
            }
        }
        return new class_1271<>(class_1269.PASS, player.method_5998(hand));
    });

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
