// Stand-in for Cobblemon's UncatchableProperty (marks a Pokémon uncatchable): plain, written from this mod's calls.
package com.cobblemon.mod.common.pokemon.properties;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class UncatchableProperty {
    public static final UncatchableProperty INSTANCE = new UncatchableProperty();

    private UncatchableProperty() {
    }

    public Flag uncatchable() {
        return new Flag(true);
    }

    // A property value that sets the uncatchable flag on the Pokémon it is applied to.
    public static final class Flag {
        private final boolean value;

        Flag(boolean value) {
            this.value = value;
        }

        public void apply(Pokemon pokemon) {
            pokemon.setUncatchable(value);
        }
    }
}
