// Stand-in for Minecraft's Block (intermediary class_2248): id, solidity, light and fluid of a block type.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final class_2960 id;
    final boolean solid;
    private final int luminance;
    final class_3610 fluid;
    private final class_2680 defaultState;

    public class_2248(class_2960 id, boolean solid, int luminance, class_3610 fluid, Map<class_2769<?>, Comparable<?>> defaults) {
        this.id = id; this.solid = solid; this.luminance = luminance; this.fluid = fluid;
        this.defaultState = new class_2680(this, defaults);
    }

    public static class_2248 byId(class_2960 id) { return class_2246.REGISTRY.get(id); }

    public class_2680 method_9564() { return defaultState; }
    public class_2960 getId() { return id; }

    /**
     * One fixed value for every state unless overridden; Minecraft computes luminance per state
     * from block settings.
     */
    protected int luminance(class_2680 state) { return luminance; }

    @Override public String toString() { return id.toString(); }
}
