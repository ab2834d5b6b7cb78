// Stand-in for Cobblemon's BattleActor (one side of a battle): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BattleActor {
    private final PokemonBattle battle;
    private final List<UUID> playerUUIDs;
    private final List<BattlePokemon> pokemonList = new ArrayList<>();

    public BattleActor(PokemonBattle battle, List<UUID> playerUUIDs) {
        this.battle = battle;
        this.playerUUIDs = List.copyOf(playerUUIDs);
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    public Iterable<UUID> getPlayerUUIDs() {
        return playerUUIDs;
    }

    public Iterable<BattlePokemon> getPokemonList() {
        return Collections.unmodifiableList(pokemonList);
    }

    // Host: adds a Pokémon to this side and links it back to the side.
    public BattlePokemon addPokemon(BattlePokemon pokemon) {
        pokemon.setActor(this);
        pokemonList.add(pokemon);
        return pokemon;
    }
}
