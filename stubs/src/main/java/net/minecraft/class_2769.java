// Stand-in for Minecraft's block state Property (intermediary class_2769): a named property and its value parser.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
    public final String name;

    protected class_2769(String name) { this.name = name; }

    public abstract T parse(Object value);
}
