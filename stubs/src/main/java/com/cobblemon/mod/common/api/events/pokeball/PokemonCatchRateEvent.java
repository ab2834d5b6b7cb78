// Stand-in for Cobblemon's PokemonCatchRateEvent (catch rate of a throw, changeable): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.class_1309;

public class PokemonCatchRateEvent {
    private final class_1309 thrower;
    private final EmptyPokeBallEntity pokeBallEntity;
    private final PokemonEntity pokemonEntity;
    private float catchRate;

    public PokemonCatchRateEvent(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity, PokemonEntity pokemonEntity, float catchRate) {
        this.thrower = thrower;
        this.pokeBallEntity = pokeBallEntity;
        this.pokemonEntity = pokemonEntity;
        this.catchRate = catchRate;
    }

    public class_1309 getThrower() {
        return thrower;
    }

    public EmptyPokeBallEntity getPokeBallEntity() {
        return pokeBallEntity;
    }

    public PokemonEntity getPokemonEntity() {
        return pokemonEntity;
    }

    public float getCatchRate() {
        return catchRate;
    }

    public void setCatchRate(float catchRate) {
        this.catchRate = catchRate;
    }
}
