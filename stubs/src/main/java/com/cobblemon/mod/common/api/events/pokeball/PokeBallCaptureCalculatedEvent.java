// Stand-in for Cobblemon's PokeBallCaptureCalculatedEvent (capture result, replaceable): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class PokeBallCaptureCalculatedEvent {
    private final EmptyPokeBallEntity pokeBallEntity;
    private final PokemonEntity pokemonEntity;
    private CaptureContext captureResult;

    public PokeBallCaptureCalculatedEvent(EmptyPokeBallEntity pokeBallEntity, PokemonEntity pokemonEntity, CaptureContext captureResult) {
        this.pokeBallEntity = pokeBallEntity;
        this.pokemonEntity = pokemonEntity;
        this.captureResult = captureResult;
    }

    public EmptyPokeBallEntity getPokeBallEntity() {
        return pokeBallEntity;
    }

    public PokemonEntity getPokemonEntity() {
        return pokemonEntity;
    }

    public void setCaptureResult(CaptureContext captureResult) {
        this.captureResult = captureResult;
    }

    public CaptureContext captureResult() {
        return captureResult;
    }
}
