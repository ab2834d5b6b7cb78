// Stand-in for Cobblemon's PokemonSelectingItem (an item used on a chosen party Pokémon): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.item.battle.BagItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public interface PokemonSelectingItem {
    BagItem getBagItem();

    class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon);

    void applyToBattlePokemon(class_3222 player, class_1799 stack, BattlePokemon target);

    boolean canUseOnPokemon(class_1799 stack, Pokemon pokemon);

    boolean canUseOnBattlePokemon(class_1799 stack, BattlePokemon target);

    final class DefaultImpls {
        private record Selection(PokemonSelectingItem item, class_1799 stack) {
        }

        // Open party selections by player UUID; the host answers one with choose().
        private static final Map<UUID, Selection> OPEN = new HashMap<>();

        private DefaultImpls() {
        }

        // Opens the party selection for the player (PASS when the party is empty).
        public static class_1271<class_1799> use(PokemonSelectingItem item, class_3222 player, class_1799 stack) {
            if (Cobblemon.INSTANCE.getStorage().getParty(player).isEmpty()) {
                return new class_1271<>(class_1269.PASS, stack);
            }
            OPEN.put(player.method_5667(), new Selection(item, stack));
            return new class_1271<>(class_1269.SUCCESS, stack);
        }

        // Uses the bag item on the battle Pokémon: its showdown input goes to the battle, and one is spent.
        public static void applyToBattlePokemon(PokemonSelectingItem item, class_3222 player, class_1799 stack, BattlePokemon target) {
            BagItem bagItem = item.getBagItem();
            BattleActor actor = target != null ? target.getActor() : null;
            PokemonBattle battle = actor != null ? actor.getBattle() : null;
            if (bagItem == null || battle == null || !bagItem.canUse(stack, battle, target)) {
                return;
            }
            battle.writeShowdownAction(bagItem.getShowdownInput(actor, target, null));
            if (!player.method_56992()) {
                stack.method_7934(1);
            }
        }

        // Host: the player picks a party slot; the item is applied to that Pokémon. Null when nothing was open or usable.
        public static class_1271<class_1799> choose(class_3222 player, int slot) {
            Selection selection = OPEN.remove(player.method_5667());
            if (selection == null) {
                return null;
            }
            Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(slot);
            if (pokemon == null || !selection.item().canUseOnPokemon(selection.stack(), pokemon)) {
                return null;
            }
            return selection.item().applyToPokemon(player, selection.stack(), pokemon);
        }
    }
}
