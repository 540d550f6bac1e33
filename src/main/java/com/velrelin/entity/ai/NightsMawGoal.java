/*
 * Emits a pulse in the unveiled phase that gives two effects to every living player within 8
 * blocks, with particles and a sound. The first pulse fires as soon as the phase is unveiled, even
 * without a target. Later pulses need both the cooldown and a target. The goal claims no control
 * flags and ends right after method_6269.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Night's Maw: pulse that darkens and blinds every player in range. Phase 2.
 */
public class NightsMawGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    /**
     * While false, method_6264 skips both the cooldown and the target check.
     */
    private boolean firedOpeningPulse;
    private int cooldown = 0;

    public NightsMawGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        // The cooldown decrements only once the opening pulse has fired and the phase is unveiled.
        return velrelin.getPhase() == VelrelinEntity.PHASE_UNVEILED && (!firedOpeningPulse || (cooldown-- <= 0 && velrelin.method_5968() != null));
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    @Override
    public void method_6269() {
        firedOpeningPulse = true;
        if (velrelin.method_73183() instanceof class_3218 world) {
            world.method_65096(class_2398.field_11233, velrelin.method_23317(), velrelin.method_23318() + 1.0, velrelin.method_23321(), 60, 3.2, 1.0, 3.2, 0.01);
            world.method_8396(null, velrelin.method_24515(), class_3417.field_38830, class_3419.field_15251, 0.6F, 1.6F);
            for (class_1657 player : world.method_8390(class_1657.class, velrelin.method_5829().method_1014(8.0), class_1309::method_5805)) {
                // Effects last 70 and 50 ticks at amplifier 0.
                player.method_6092(new class_1293(class_1294.field_38092, 70, 0));
                player.method_6092(new class_1293(class_1294.field_5919, 50, 0));
            }
        }
        // Next pulse waits 300 to 499 checks.
        cooldown = 300 + velrelin.method_59922().method_43048(200);
    }
}
