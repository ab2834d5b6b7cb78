// Stand-in for Cobblemon's PokeBall (a kind of ball): plain, written from this mod's calls.
package com.cobblemon.mod.common.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.item.PokeBallItem;
import java.util.List;
import net.minecraft.class_2960;

public class PokeBall {
    private final class_2960 name;
    private final CatchRateModifier catchRateModifier;
    private PokeBallItem item;

    // The mod's calls do not show what the remaining arguments mean; nothing here reads them.
    public PokeBall(class_2960 name, CatchRateModifier catchRateModifier, List<?> extras, float firstValue,
                    class_2960 itemModel, class_2960 model, float secondValue, boolean flag) {
        this.name = name;
        this.catchRateModifier = catchRateModifier;
    }

    public class_2960 getName() {
        return name;
    }

    public CatchRateModifier getCatchRateModifier() {
        return catchRateModifier;
    }

    public void setItem$common(PokeBallItem item) {
        this.item = item;
    }

    public PokeBallItem item() {
        return item;
    }
}
