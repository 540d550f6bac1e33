/*
 * Performs a ranged slash in the unveiled phase when the target is alive, passes method_6057 and
 * is more than 4 and at most 20 blocks away. It draws a particle line from the Velrelin to the
 * target and applies two fixed 5.5 hits. The range floor keeps it apart from UmbralLashGoal, which
 * takes targets within 4 blocks. It claims one control flag and finishes inside method_6269.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Severance: phase 2 ranged slash along the line of sight, dealing melee and magic damage.
 */
public class SeveranceGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    private int cooldown = 100;

    public SeveranceGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // Short-circuiting means the cooldown only decrements in phase 2; while it is still
        // positive, no range checks run.
        if (velrelin.getPhase() != VelrelinEntity.PHASE_UNVEILED || cooldown-- > 0) return false;
        class_1309 target = velrelin.method_5968();
        return target != null && target.method_5805() && velrelin.method_5739(target) > 4.0 && velrelin.method_5739(target) <= 20.0 && velrelin.method_6057(target);
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    @Override
    public void method_6269() {
        class_1309 target = velrelin.method_5968();
        // The target may have been cleared between the start check and now.
        if (target == null) return;
        velrelin.method_5988().method_35111(target);
        velrelin.method_6104(class_1268.field_5808);
        if (velrelin.method_73183() instanceof class_3218 world) {
            class_243 from = velrelin.method_33571();
            class_243 to = target.method_33571();
            // Places 21 particles at fractions 0, 0.05 … 1 of the way between the two points, so
            // both ends are included.
            for (int i = 0; i <= 20; i++) {
                class_243 p = from.method_35590(to, i / 20.0);
                world.method_65096(class_2398.field_23114, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
            }
            world.method_8396(null, velrelin.method_24515(), class_3417.field_14706, class_3419.field_15251, 1.0F, 0.5F);
            // The damage does not follow the darkness scaling: 5.5 from a source tied to the
            // Velrelin plus 5.5 from a second source, 11 before reductions.
            target.method_64397(world, velrelin.method_48923().method_48812(velrelin), 5.5F);
            target.method_64397(world, velrelin.method_48923().method_48831(), 5.5F);
        }
        // Next slash waits 70 to 109 checks.
        cooldown = 70 + velrelin.method_59922().method_43048(40);
    }
}
