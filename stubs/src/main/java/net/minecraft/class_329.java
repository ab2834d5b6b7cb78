// Stand-in for Minecraft's class_329 (in-game HUD): plain, written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_329 {
    private final List<String> shownEffects = new ArrayList<>();

    public class_329() {
    }

    // Draws the status-effect icons: one per visible effect of the client player.
    public void method_1765(class_332 graphics, class_9779 deltaTracker) {
        shownEffects.clear();
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;
        for (class_1293 effect : player.method_6026()) {
            if (effect.field_5889) shownEffects.add(effect.method_5586());
        }
    }

    // Host: translation keys of the effects the last render showed.
    public List<String> shownEffects() {
        return shownEffects;
    }
}
