// Stand-in for Cobblemon's BattleStartedEvent (a battle began): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public final class BattleStartedEvent {
    private BattleStartedEvent() {
    }

    // Posted once the battle is running.
    public static final class Post {
        private final PokemonBattle battle;

        public Post(PokemonBattle battle) {
            this.battle = battle;
        }

        public PokemonBattle getBattle() {
            return battle;
        }
    }
}
