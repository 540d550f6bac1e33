// Stand-in for Fabric API's Event: listeners in registration order behind one invoker.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public final class Event<T> {
    private final Class<T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    Event(Class<T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuild();
    }

    /**
     * No phased register or phase ordering here, unlike Fabric's Event.
     */
    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
        rebuild();
    }

    public T invoker() { return invoker; }

    @SuppressWarnings("unchecked")
    private void rebuild() { invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0))); }
}
