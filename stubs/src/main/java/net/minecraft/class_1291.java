// Stand-in for Minecraft's StatusEffect (intermediary class_1291): category, colour and per-tick hooks.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    /**
     * Keeps only category and colour, while Minecraft's StatusEffect also holds attribute
     * modifiers.
     */
    public class_1291(class_4081 category, int color) { this.category = category; this.color = color; }

    public boolean method_5552(int duration, int amplifier) { return false; }

    public boolean method_5572(class_3218 world, class_1309 entity, int amplifier) { return true; }

    @Override public String toString() { return category + " effect #" + Integer.toHexString(color); }
}
