/*
 * Registers the mod's three status effects in the status-effect registry as soon as the class is
 * initialised, and keeps each returned registry entry in a public constant that other code uses to
 * apply, test and remove the effect. The no-argument register() only logs, but calling it forces
 * class initialisation, which runs the static initialisers in declaration order.
 */
package com.velrelin.effect;

import com.velrelin.VelrelinMod;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEffects {

    public static final class_6880<class_1291> UMBRAL_BINDING =
            register("umbral_binding", new UmbralBindingEffect());

    public static final class_6880<class_1291> SHADOW_DETACHED =
            register("shadow_detached", new ShadowDetachedEffect());

    public static final class_6880<class_1291> SHADOWBOUND =
            register("shadowbound", new ShadowboundEffect());

    private ModEffects() {}

    /**
     * Each effect is keyed as "velrelin:<path>", so paths must stay distinct across effects.
     */
    private static class_6880<class_1291> register(String path, class_1291 effect) {
        class_5321<class_1291> key = class_5321.method_29179(
                class_7924.field_41208, class_2960.method_60655("velrelin", path));
        // Returns the registry entry rather than the effect object, which is the form the
        // constants above hold and the form the effect APIs elsewhere take.
        return class_2378.method_47984(class_7923.field_41174, key, effect);
    }

    public static void register() {
        VelrelinMod.LOGGER.info("[Velrelin] Registered status effects.");
    }
}
