// Stand-in for Cobblemon's event observable (subscribers of one event kind): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new ArrayList<>();

    public void subscribe(Consumer<T> subscriber) {
        subscribers.add(subscriber);
    }

    // Host: hands the event to every subscriber in order and returns it.
    public T post(T event) {
        for (Consumer<T> subscriber : List.copyOf(subscribers)) {
            subscriber.accept(event);
        }
        return event;
    }
}
