// Stand-in for Cobblemon's Species (a kind of Pokémon): plain, written from this mod's calls.
package com.cobblemon.mod.common.pokemon;

import java.util.Locale;
import net.minecraft.class_2960;

public final class Species {
    private final String name;

    public Species(String name) {
        this.name = name.toLowerCase(Locale.ROOT);
    }

    public String getName() {
        return name;
    }

    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", name);
    }
}
