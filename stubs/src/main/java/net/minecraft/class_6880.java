// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a registered value with its key.
package net.minecraft;

public record class_6880<T>(class_5321<T> key, T value) {
    @Override public boolean equals(Object o) { return o instanceof class_6880<?> e && e.key.equals(key) && e.value == value; }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return key.id().toString(); }
}
