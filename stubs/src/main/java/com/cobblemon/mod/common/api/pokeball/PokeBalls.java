// Stand-in for Cobblemon's PokeBalls (the known balls by id): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CatchRateModifier;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1309;
import net.minecraft.class_2960;

public final class PokeBalls {
    private static final Map<class_2960, PokeBall> defaults = new LinkedHashMap<>();
    private static final Map<class_2960, PokeBall> custom = new LinkedHashMap<>();

    static {
        addDefault("poke_ball", 1f);
        // 8 is the plain Love Ball multiplier the mod's own config assumes.
        addDefault("love_ball", 8f);
    }

    private PokeBalls() {
    }

    private static void addDefault(String path, float factor) {
        class_2960 id = class_2960.method_60655("cobblemon", path);
        defaults.put(id, new PokeBall(id, new Multiplier(factor), List.of(), 0.8f, id,
                class_2960.method_60655("cobblemon", "item/" + path + "_model"), 1.25f, false));
    }

    // Custom balls win over defaults with the same id; null when the id is unknown.
    public static PokeBall get(class_2960 id) {
        PokeBall ball = custom.get(id);
        return ball != null ? ball : defaults.get(id);
    }

    public static List<PokeBall> all() {
        Map<class_2960, PokeBall> merged = new LinkedHashMap<>(defaults);
        merged.putAll(custom);
        return new ArrayList<>(merged.values());
    }

    // A plain multiplying modifier, valid for every throw.
    private record Multiplier(float factor) implements CatchRateModifier {
        @Override
        public float value(class_1309 thrower, Pokemon target) {
            return factor;
        }

        @Override
        public CatchRateModifier.Behavior behavior(class_1309 thrower, Pokemon target) {
            return CatchRateModifier.Behavior.MULTIPLY;
        }

        @Override
        public boolean isValid(class_1309 thrower, Pokemon target) {
            return true;
        }

        @Override
        public float modifyCatchRate(float currentCatchRate, class_1309 thrower, Pokemon target) {
            return behavior(thrower, target).apply(currentCatchRate, value(thrower, target));
        }
    }
}
