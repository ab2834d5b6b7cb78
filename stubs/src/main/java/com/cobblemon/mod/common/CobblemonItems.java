// Stand-in for Cobblemon's CobblemonItems (its items): plain, written from this mod's calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    public static final PokeBallItem POKE_BALL = ballItem("poke_ball");
    public static final PokeBallItem LOVE_BALL = ballItem("love_ball");
    public static List<PokeBallItem> pokeBalls = new ArrayList<>(List.of(POKE_BALL, LOVE_BALL));

    private CobblemonItems() {
    }

    // Makes the item for a default ball, links the ball to it and registers it under cobblemon:<path>.
    private static PokeBallItem ballItem(String path) {
        class_2960 id = class_2960.method_60655("cobblemon", path);
        PokeBall ball = PokeBalls.get(id);
        PokeBallItem item = new PokeBallItem(ball);
        ball.setItem$common(item);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }
}
