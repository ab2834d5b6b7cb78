// Stand-in for Cobblemon's PlayerExtensionsKt (player helper functions): plain, written from this mod's calls.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerExtensionsKt {
    private PlayerExtensionsKt() {
    }

    public static Iterable<Pokemon> party(class_3222 player) {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    // The online player with this UUID on the server the host gave Cobblemon, or null.
    public static class_3222 getPlayer(UUID uuid) {
        MinecraftServer server = Cobblemon.INSTANCE.server();
        if (server == null || uuid == null) {
            return null;
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            if (uuid.equals(player.method_5667())) {
                return player;
            }
        }
        return null;
    }
}
