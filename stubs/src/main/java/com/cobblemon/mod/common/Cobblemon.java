// Stand-in for Cobblemon's Cobblemon (the mod's main object): plain, written from this mod's calls.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import java.util.Set;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private static final Set<String> STATS = Set.of(
            "hp", "attack", "defence", "defense", "special_attack", "special_defence", "special_defense", "speed");

    private final PokemonStoreManager storage = new PokemonStoreManager();
    private MinecraftServer server;

    private Cobblemon() {
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public MinecraftServer server() {
        return server;
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    // givepokemonother <player> <species> [level=N] [shiny] [<stat>_iv=N]... -> 1 when added to the party, else 0.
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher, MinecraftServer server) {
        INSTANCE.setServer(server);
        dispatcher.register("givepokemonother", (args, source) -> givePokemonOther(server, args));
    }

    private static int givePokemonOther(MinecraftServer server, String[] args) {
        if (args.length < 2) {
            return 0;
        }
        class_3222 target = null;
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_7334().getName().equals(args[0])) {
                target = player;
            }
        }
        if (target == null) {
            return 0;
        }
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(new Species(args[1]));
        try {
            for (int i = 2; i < args.length; i++) {
                String arg = args[i];
                if (arg.equals("shiny")) {
                    pokemon.setShiny(true);
                } else if (arg.startsWith("level=")) {
                    int level = Integer.parseInt(arg.substring(6));
                    if (level < 1 || level > 100) {
                        return 0;
                    }
                    pokemon.setLevel(level);
                } else if (arg.contains("_iv=") && STATS.contains(arg.substring(0, arg.indexOf("_iv=")))) {
                    int iv = Integer.parseInt(arg.substring(arg.indexOf("_iv=") + 4));
                    if (iv < 0 || iv > 31) {
                        return 0;
                    }
                    pokemon.setIv(arg.substring(0, arg.indexOf("_iv=")), iv);
                } else {
                    return 0;
                }
            }
        } catch (NumberFormatException badNumber) {
            return 0;
        }
        pokemon.updateAspects();
        return INSTANCE.storage.getParty(target).add(pokemon) ? 1 : 0;
    }
}
