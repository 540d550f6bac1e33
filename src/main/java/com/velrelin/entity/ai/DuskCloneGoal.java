/*
 * Spawns one or two clones near the Velrelin during the veiled phase, each linked back to the
 * Velrelin as its original and given the Velrelin's current target. The goal is one-shot:
 * method_6266 returns false, so method_6269 does all the work and then resets the cooldown. It
 * claims no control flags and runs alongside the movement and attack goals.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.DuskCloneEntity;
import com.velrelin.entity.ModEntities;
import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

/**
 * Dusk clones: in phase 1, summons one or two clones around the Velrelin that share its target.
 */
public class DuskCloneGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    /**
     * The starting 100 delays the first summon.
     */
    private int cooldown = 100;

    public DuskCloneGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        // Because of short-circuiting, the cooldown only counts down while veiled and pauses in
        // phase 2. The world search in countActiveClones runs only after every other test has
        // passed.
        return velrelin.getPhase() == VelrelinEntity.PHASE_VEILED && cooldown-- <= 0 && velrelin.method_5968() != null && countActiveClones() == 0;
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    @Override
    public void method_6269() {
        if (!(velrelin.method_73183() instanceof class_3218 world)) return;
        // Spawns 1 or 2 clones, each 3 blocks out at a random angle and at the Velrelin's height.
        int count = 1 + velrelin.method_59922().method_43048(2);
        for (int i = 0; i < count; i++) {
            var clone = new DuskCloneEntity(ModEntities.DUSK_CLONE, world);
            // For example, an angle of π/2 gives cos 0 and sin 1, which puts the clone 3 blocks
            // along +z.
            double angle = velrelin.method_59922().method_43058() * Math.PI * 2;
            clone.method_5808(velrelin.method_23317() + Math.cos(angle) * 3.0, velrelin.method_23318(), velrelin.method_23321() + Math.sin(angle) * 3.0,
                velrelin.method_36454(), velrelin.method_36455());
            clone.setOriginal(velrelin);
            if (velrelin.method_5968() != null) clone.method_5980(velrelin.method_5968());
            world.method_8649(clone);
            world.method_65096(class_2398.field_11251, clone.method_23317(), clone.method_23318() + 1.0, clone.method_23321(), 25, 0.3, 0.5, 0.3, 0.02);
        }
        // Next summon waits 220 to 319 checks.
        cooldown = 220 + velrelin.method_59922().method_43048(100);
    }

    private int countActiveClones() {
        if (!(velrelin.method_73183() instanceof class_3218 world)) return 0;
        // Only clones inside a box grown 24 blocks around the Velrelin and linked to it count;
        // clones farther out don't block a new summon.
        return world.method_8390(DuskCloneEntity.class, velrelin.method_5829().method_1014(24.0), e -> velrelin.method_5667().equals(e.getOriginalUuid())).size();
    }
}
