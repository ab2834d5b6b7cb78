// Stand-in for Fabric API's Event (listener list with an invoker): plain, written from this mod's calls.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.class_2960;

public final class Event<T> {
    private final Function<List<T>, T> invokerFactory;
    private final List<T> plain = new ArrayList<>();
    private final List<T> phased = new ArrayList<>();

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public void register(T listener) {
        plain.add(listener);
    }

    // Phased listeners run after the plain ones; the phase id itself is only kept for order of registration.
    public void register(class_2960 phase, T listener) {
        phased.add(listener);
    }

    public T invoker() {
        List<T> all = new ArrayList<>(plain.size() + phased.size());
        all.addAll(plain);
        all.addAll(phased);
        return invokerFactory.apply(all);
    }
}
