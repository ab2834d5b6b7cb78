// Stand-in for Cobblemon's PokemonEntity (a Pokémon in the world): plain, written from this mod's calls.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;
import net.minecraft.class_1309;
import net.minecraft.TrackedDataKey;
import net.minecraft.class_3218;

public class PokemonEntity extends class_1309 {
    private static final TrackedDataKey<Boolean> UNBATTLEABLE = new TrackedDataKey<>("unbattleable", false);
    private static final TrackedDataKey<Boolean> COUNTS_TOWARDS_SPAWN_CAP = new TrackedDataKey<>("counts_towards_spawn_cap", true);
    private static final TrackedDataKey<Float> FREEZE_FRAME = new TrackedDataKey<>("freeze_frame", -1f);
    private static final TrackedDataKey<Float> SCALE_MODIFIER = new TrackedDataKey<>("scale_modifier", 1f);

    private final Pokemon pokemon;
    private final CobblemonEntities.EntityKind type;
    private boolean battling;
    private boolean countsTowardsSpawnCap = true;
    private boolean nameHidden;

    // Links the Pokémon to this entity (Pokemon.getEntity() answers it until recall).
    public PokemonEntity(class_3218 world, Pokemon pokemon, CobblemonEntities.EntityKind type) {
        super(world);
        this.pokemon = pokemon;
        this.type = type;
        pokemon.setEntity(this);
        method_5841().method_12778(SCALE_MODIFIER, pokemon.getScaleModifier());
    }

    public static TrackedDataKey<Boolean> getUNBATTLEABLE() { return UNBATTLEABLE; }
    public static TrackedDataKey<Boolean> getCOUNTS_TOWARDS_SPAWN_CAP() { return COUNTS_TOWARDS_SPAWN_CAP; }
    public static TrackedDataKey<Float> getFREEZE_FRAME() { return FREEZE_FRAME; }
    public static TrackedDataKey<Float> getSCALE_MODIFIER() { return SCALE_MODIFIER; }

    public Pokemon getPokemon() { return pokemon; }

    public CobblemonEntities.EntityKind type() { return type; }

    public boolean isBattling() { return battling; }
    public void setBattling(boolean battling) { this.battling = battling; }

    public void setCountsTowardsSpawnCap(boolean counts) { this.countsTowardsSpawnCap = counts; }
    public boolean countsTowardsSpawnCap() { return countsTowardsSpawnCap; }

    public void hideNameRendering() { this.nameHidden = true; }
    public boolean nameHidden() { return nameHidden; }

    // The owner's UUID (the Pokémon's owner), or null for a wild Pokémon.
    public UUID method_6139() { return pokemon.getOwnerUUID(); }
}
