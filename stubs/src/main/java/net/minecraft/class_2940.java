// Stand-in for Minecraft's TrackedData (intermediary class_2940): one tracked value slot of an entity class.
package net.minecraft;

public final class class_2940<T> {
    private final Class<?> owner;
    private final class_2941<T> handler;

    class_2940(Class<?> owner, class_2941<T> handler) { this.owner = owner; this.handler = handler; }

    public class_2941<T> handler() { return handler; }

    @Override public String toString() { return owner.getSimpleName() + "/" + handler.type().getSimpleName(); }
}
