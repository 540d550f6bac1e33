// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390): coloured dust of a given scale.
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
    @Override public class_2960 id() { return class_2960.method_60655("minecraft", "dust"); }
}
