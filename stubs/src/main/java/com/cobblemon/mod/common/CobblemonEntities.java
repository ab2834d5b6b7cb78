// Stand-in for Cobblemon's CobblemonEntities (its entity types): plain, written from this mod's calls.
package com.cobblemon.mod.common;

import net.minecraft.class_2960;

public final class CobblemonEntities {
    public static final EntityKind POKEMON = new EntityKind(class_2960.method_60655("cobblemon", "pokemon"));

    private CobblemonEntities() {
    }

    // The type handed to the Pokémon entity's constructor; only its id is kept.
    public record EntityKind(class_2960 id) {
    }
}
