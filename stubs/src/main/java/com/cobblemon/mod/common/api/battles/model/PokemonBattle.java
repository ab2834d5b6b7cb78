// Stand-in for Cobblemon's PokemonBattle (a battle's sides and log; no battle engine): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final List<BattleActor> actors = new ArrayList<>();
    private final List<ActiveBattlePokemon> activePokemon = new ArrayList<>();
    private final List<String> showdownActions = new ArrayList<>();
    private boolean ended;

    public UUID getBattleId() {
        return battleId;
    }

    public boolean getEnded() {
        return ended;
    }

    public Iterable<BattleActor> getActors() {
        return Collections.unmodifiableList(actors);
    }

    public Iterable<ActiveBattlePokemon> getActivePokemon() {
        return Collections.unmodifiableList(activePokemon);
    }

    // The line is kept in order; nothing runs it.
    public void writeShowdownAction(String action) {
        // In Cobblemon the action is sent on to the Showdown battle engine; this stub only appends
        // it to the list that showdownActions() returns.
        showdownActions.add(action);
    }

    public BattleActor addActor(UUID... players) {
        BattleActor actor = new BattleActor(this, List.of(players));
        actors.add(actor);
        return actor;
    }

    public void addActive(ActiveBattlePokemon active) {
        activePokemon.add(active);
    }

    public void end() {
        ended = true;
    }

    public List<String> showdownActions() {
        return Collections.unmodifiableList(showdownActions);
    }
}
