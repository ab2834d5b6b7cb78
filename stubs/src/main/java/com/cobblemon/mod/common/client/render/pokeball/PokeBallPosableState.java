// Stand-in for Cobblemon's PokeBallPosableState (client render state of a thrown ball): plain, written from this mod's calls.
package com.cobblemon.mod.common.client.render.pokeball;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import kotlin.Unit;
import kotlin.random.Random;

public class PokeBallPosableState {
    // The idle bob animations a ball picks from.
    private static final String[] BOBS = {"bob1", "bob2", "bob3", "bob4", "bob5", "bob6"};

    private final EmptyPokeBallEntity entity;
    private String currentBob;

    public PokeBallPosableState(EmptyPokeBallEntity entity) {
        this.entity = entity;
    }

    public EmptyPokeBallEntity getEntity() {
        return entity;
    }

    // The animation group the ball's model animations come from.
    public String getAnimationGroup() {
        return "poke_ball";
    }

    // Runs on each bob event: picks the next bob animation at random.
    public static Unit initSubscriptions$lambda$0$4(PokeBallPosableState state, Unit unit) {
        state.currentBob = BOBS[Random.Default.nextInt(BOBS.length)];
        return Unit.INSTANCE;
    }

    // Host: a bob event fires.
    public void bob() {
        initSubscriptions$lambda$0$4(this, Unit.INSTANCE);
    }

    // Host: the last bob picked, or null.
    public String getCurrentBob() {
        return currentBob;
    }
}
