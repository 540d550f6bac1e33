// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): a particle kind, known by its id.
package net.minecraft;

@FunctionalInterface
public interface class_2394 {
    class_2960 id();
}
