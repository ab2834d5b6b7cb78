// Stand-in for Cobblemon's PlayerPartyStore (a player's six-slot party): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

public class PlayerPartyStore implements Iterable<Pokemon> {
    public static final int SLOTS = 6;

    private final UUID owner;
    private final Pokemon[] slots = new Pokemon[SLOTS];

    public PlayerPartyStore(UUID owner) {
        this.owner = owner;
    }

    public UUID owner() {
        return owner;
    }

    public boolean isEmpty() {
        for (Pokemon pokemon : slots) {
            if (pokemon != null) {
                return false;
            }
        }
        return true;
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < SLOTS ? slots[slot] : null;
    }

    // Puts the Pokémon in the first free slot and makes the party's player its owner; false when full.
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < SLOTS; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                pokemon.setOwnerUUID(owner);
                return true;
            }
        }
        return false;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < SLOTS; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                return true;
            }
        }
        return false;
    }

    // Iterates all six slots in order; empty slots are null.
    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.asList(slots).iterator();
    }
}
