// Stand-in for Cobblemon's storage manager (parties and PCs by player): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();
    private final Map<UUID, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return getParty(player.method_5667());
    }

    // The registry access is accepted as the callers pass it; one store per player either way.
    public PlayerPartyStore getParty(UUID player, class_7225.class_7874 registries) {
        return getParty(player);
    }

    public PCStore getPC(UUID player, class_7225.class_7874 registries) {
        return pcs.computeIfAbsent(player, PCStore::new);
    }

    public PlayerPartyStore getParty(UUID player) {
        return parties.computeIfAbsent(player, PlayerPartyStore::new);
    }
}
