// Stand-in for Minecraft's Registry (intermediary class_2378): stores values by id and finds ids by value.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880<T>> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_2960, T> values = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    public static <T> class_6880<T> method_47984(class_2378<T> registry, class_5321<T> key, T value) { return registry.add(key, value); }

    /**
     * This stub has no frozen state and accepts additions at any time, unlike Minecraft's
     * registries, which reject registration once frozen after startup.
     */
    private class_6880<T> add(class_5321<T> valueKey, T value) {
        if (!valueKey.registry().equals(key.id())) throw new IllegalArgumentException(valueKey + " does not belong to " + key.id());
        class_2960 id = valueKey.id();
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.id());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.id() + ": " + id);
        class_6880<T> entry = new class_6880<>(valueKey, value);
        entries.put(id, entry);
        values.put(id, value);
        ids.put(value, id);
        return entry;
    }

    public T get(class_2960 id) { return values.get(id); }
    public class_6880<T> getEntry(class_2960 id) { return entries.get(id); }
    public class_2960 getId(T value) { return ids.get(value); }
    public Collection<T> values() { return Collections.unmodifiableCollection(values.values()); }
    public int size() { return values.size(); }
}
