// Stand-in for the breeding mod's BreedingFactory (its breeder-reset hook): plain, written from this mod's calls.
package com.jpan.cobblemon.breeding.api.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class BreedingFactory {
    public static final ResetObservable BREEDER_RESET_EVENT = new ResetObservable();

    private BreedingFactory() {
    }

    public static final class ResetObservable {
        private final List<Consumer<BreederResetEvent>> subscribers = new ArrayList<>();

        public void subscribe(Consumer<BreederResetEvent> subscriber) {
            subscribers.add(subscriber);
        }

        // Host: hands the event to every subscriber in order and returns it (read its ticks afterwards).
        public BreederResetEvent post(BreederResetEvent event) {
            for (Consumer<BreederResetEvent> subscriber : List.copyOf(subscribers)) {
                subscriber.accept(event);
            }
            return event;
        }
    }
}
