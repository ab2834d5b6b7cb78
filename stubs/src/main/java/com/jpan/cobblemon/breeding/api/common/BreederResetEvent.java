// Stand-in for the breeding mod's breeder-reset event (the timer a breeder restarts with): plain, written from this mod's calls.
package com.jpan.cobblemon.breeding.api.common;

public class BreederResetEvent {
    private final Breeder breeder;
    private float ticks;

    public BreederResetEvent(Breeder breeder, float ticks) {
        this.breeder = breeder;
        this.ticks = ticks;
    }

    public Breeder getBreeder() {
        return breeder;
    }

    public float getTicks() {
        return ticks;
    }

    public void setTicks(float ticks) {
        this.ticks = ticks;
    }
}
