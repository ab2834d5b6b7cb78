// Stand-in for Cobblemon's CatchRateModifier (how a ball changes the catch rate): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.pokeball.catching;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_1309;

public interface CatchRateModifier {
    float value(class_1309 thrower, Pokemon target);

    Behavior behavior(class_1309 thrower, Pokemon target);

    boolean isValid(class_1309 thrower, Pokemon target);

    float modifyCatchRate(float currentCatchRate, class_1309 thrower, Pokemon target);

    enum Behavior {
        MULTIPLY,
        ADD;

        public float apply(float currentCatchRate, float value) {
            return this == MULTIPLY ? currentCatchRate * value : currentCatchRate + value;
        }
    }
}
