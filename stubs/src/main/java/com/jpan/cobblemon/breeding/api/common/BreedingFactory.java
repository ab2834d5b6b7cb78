// Stand-in for the breeding mod's BreedingFactory (its breeder-reset hook, an event observable as Cobblemon's, the event and the breeder it hands on): plain, written from this mod's calls.
package com.jpan.cobblemon.breeding.api.common;

import com.cobblemon.mod.common.api.events.EventObservable;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

public final class BreedingFactory {
    public static final EventObservable<BreederResetEvent> BREEDER_RESET_EVENT = new EventObservable<>();

    private BreedingFactory() {
    }

    // A breeding block in a world: where it is and how far it reaches.
    public record Breeder(class_1937 getLevel, class_2338 getPosition, int getRange) {
    }

    // The timer a breeder restarts with; subscribers may change it.
    public static final class BreederResetEvent {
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
}
