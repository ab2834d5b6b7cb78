// Stand-in for Cobblemon's BagItem (an item usable from the battle bag): plain, written from this mod's calls.
package com.cobblemon.mod.common.item.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public interface BagItem {
    String getItemName();

    class_1792 getReturnItem();

    boolean canUse(class_1799 stack, PokemonBattle battle, BattlePokemon target);

    String getShowdownInput(BattleActor actor, BattlePokemon target, String context);
}
