// Stand-in for Cobblemon's EmptyPokeBallEntity (a thrown ball): plain, written from this mod's calls.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class EmptyPokeBallEntity extends class_1297 {
    private final PokeBall pokeBall;

    public EmptyPokeBallEntity(class_1937 world, PokeBall pokeBall) {
        super(world);
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }
}
