package com.velrelin.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4081;

/**
 * Holds the affected entity in place: every server tick the velocity zeroes
 * and the position re-anchors to the block grid. Bright light breaks it.
 */
public class ShadowboundEffect extends class_1291 {

    public ShadowboundEffect() {
        super(class_4081.field_18272, 0x0D0D1A);
    }

    /**
     * Always true, whatever the duration or amplifier, so the hold in the class comment applies on
     * every tick.
     */
    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5572(class_3218 world, class_1309 entity, int amplifier) {
        // Take away every ounce of movement.
        entity.method_18800(0.0, 0.0, 0.0);
        // Re-anchors height to the block grid: y 64.9 and y 64.2 both become 64.0, so the entity
        // cannot drift between ticks.
        entity.method_5814(entity.method_23317(), Math.floor(entity.method_23318()), entity.method_23321());
        entity.field_64356 = true;

        // Break free in bright light.
        if (world.method_22339(entity.method_24515()) >= 14) {
            entity.method_6016(ModEffects.SHADOWBOUND);
        }
        return true;
    }
}
