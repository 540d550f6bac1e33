// Stand-in for Minecraft's ItemCooldownManager (intermediary class_1796): per-item cooldowns counted down each tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> remaining = new HashMap<>();

    public boolean method_7904(class_1799 stack) { return !stack.method_7960() && remaining.getOrDefault(stack.getItem(), 0) > 0; }

    /**
     * Keyed by item alone here, while Minecraft keys cooldowns by cooldown group.
     */
    public void method_62835(class_1799 stack, int ticks) {
        if (stack.method_7960()) return;
        if (ticks > 0) remaining.put(stack.getItem(), ticks); else remaining.remove(stack.getItem());
    }

    public void tick() { remaining.replaceAll((item, t) -> t - 1); remaining.values().removeIf(t -> t <= 0); }
}
