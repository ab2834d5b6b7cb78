// Stand-in for Cobblemon's PC store (a player's box storage, unlimited unless the host sets a capacity): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PCStore {
    private final UUID owner;
    private final List<Pokemon> pokemon = new ArrayList<>();
    private int capacity = Integer.MAX_VALUE;

    public PCStore(UUID owner) {
        this.owner = owner;
    }

    public boolean add(Pokemon added) {
        if (pokemon.contains(added) || pokemon.size() >= capacity) {
            return false;
        }
        added.setOwnerUUID(owner);
        return pokemon.add(added);
    }

    // Host: how many Pokémon the PC holds at most.
    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public List<Pokemon> pokemon() {
        return Collections.unmodifiableList(pokemon);
    }
}
