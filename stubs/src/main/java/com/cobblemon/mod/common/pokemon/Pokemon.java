// Stand-in for Cobblemon's Pokemon (one Pokémon's data): plain, written from this mod's calls.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7225;

public class Pokemon {
    public static final int MAX_FRIENDSHIP = 255;

    private Species species;
    private int level = 1;
    private boolean shiny;
    private final Set<String> aspects = new LinkedHashSet<>();
    private final Map<String, Integer> ivs = new LinkedHashMap<>();
    private UUID uuid = UUID.randomUUID();
    private class_2487 persistentData = new class_2487();
    private UUID ownerUUID;
    private int currentHealth = 20;
    private int friendship;
    private float scaleModifier = 1f;
    private boolean uncatchable;
    private PokemonEntity entity;

    public Pokemon() {
    }

    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    public boolean getShiny() { return shiny; }
    public void setShiny(boolean shiny) { this.shiny = shiny; }

    public Set<String> getAspects() { return aspects; }

    // Recomputes the aspects that follow from the Pokémon's state (here: "shiny").
    public void updateAspects() {
        if (shiny) {
            aspects.add("shiny");
        } else {
            aspects.remove("shiny");
        }
    }

    public Map<String, Integer> ivs() { return ivs; }
    public void setIv(String stat, int value) { ivs.put(stat, value); }

    public UUID getUuid() { return uuid; }

    public class_2487 getPersistentData() { return persistentData; }
    public void setPersistentData$common(class_2487 data) { this.persistentData = data; }

    public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(UUID owner) { this.ownerUUID = owner; }

    public class_3222 getOwnerPlayer() {
        return ownerUUID == null ? null : PlayerExtensionsKt.getPlayer(ownerUUID);
    }

    public int getCurrentHealth() { return currentHealth; }
    /**
     * This stub clamps health only at zero, whereas Cobblemon's Pokemon also caps current health
     * at the Pokémon's maximum HP.
     */
    public void setCurrentHealth(int health) { this.currentHealth = Math.max(0, health); }

    public int getFriendship() { return friendship; }

    // The boolean's meaning is not shown by the mod's calls; it does not change the count here.
    public boolean incrementFriendship(int amount, boolean flag) {
        int before = friendship;
        friendship = Math.max(0, Math.min(MAX_FRIENDSHIP, friendship + amount));
        return friendship != before;
    }

    public float getScaleModifier() { return scaleModifier; }

    public boolean isUncatchable() { return uncatchable; }
    public void setUncatchable(boolean uncatchable) { this.uncatchable = uncatchable; }

    public PokemonEntity getEntity() { return entity; }
    public void setEntity(PokemonEntity entity) { this.entity = entity; }

    // Removes the Pokémon's entity from its world, if it has one.
    public void recall() {
        if (entity != null) {
            entity.method_31472();
            entity = null;
        }
    }

    // The species name, capitalised (the boolean's meaning is not shown by the mod's calls).
    public class_5250 getDisplayName(boolean flag) {
        // This stub builds a literal, capitalised species name, whereas Cobblemon gives the
        // species' translated display name.
        String name = species == null ? "" : species.getName();
        return class_2561.method_43470(name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1));
    }

    /**
     * This stub writes only these few fields under these keys, whereas Cobblemon's saveToNBT also
     * stores moves, stats, nature and more.
     */
    public class_2487 saveToNBT(class_7225.class_7874 registries, class_2487 nbt) {
        if (species != null) {
            nbt.method_10582("Species", species.getName());
        }
        nbt.method_10569("Level", level);
        nbt.putBoolean("Shiny", shiny);
        class_2487 aspectTag = new class_2487();
        aspects.forEach(aspect -> aspectTag.putBoolean(aspect, true));
        nbt.method_10566("Aspects", aspectTag);
        class_2487 ivTag = new class_2487();
        ivs.forEach(ivTag::method_10569);
        nbt.method_10566("IVs", ivTag);
        nbt.method_25927("UUID", uuid);
        nbt.method_10566("PersistentData", persistentData.method_10553());
        if (ownerUUID != null) {
            nbt.method_25927("Owner", ownerUUID);
        }
        nbt.method_10569("Health", currentHealth);
        nbt.method_10569("Friendship", friendship);
        nbt.method_10582("ScaleModifier", Float.toString(scaleModifier));
        nbt.putBoolean("Uncatchable", uncatchable);
        return nbt;
    }

    public Pokemon loadFromNBT(class_7225.class_7874 registries, class_2487 nbt) {
        species = nbt.method_10545("Species") ? new Species(nbt.method_10558("Species")) : null;
        level = nbt.method_10550("Level");
        shiny = nbt.getBoolean("Shiny");
        aspects.clear();
        aspects.addAll(nbt.method_10562("Aspects").keys());
        ivs.clear();
        class_2487 ivTag = nbt.method_10562("IVs");
        ivTag.keys().forEach(stat -> ivs.put(stat, ivTag.method_10550(stat)));
        if (nbt.method_25928("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        persistentData = nbt.method_10562("PersistentData").method_10553();
        ownerUUID = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        currentHealth = nbt.method_10550("Health");
        friendship = nbt.method_10550("Friendship");
        scaleModifier = nbt.method_10545("ScaleModifier") ? Float.parseFloat(nbt.method_10558("ScaleModifier")) : 1f;
        uncatchable = nbt.getBoolean("Uncatchable");
        return this;
    }
}
