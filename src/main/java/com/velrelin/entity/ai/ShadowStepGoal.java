/*
 * Teleports the Velrelin beside its target when the target is 6 to 14 blocks away, or within 48
 * blocks when the target is a player below 15% of max health. method_6264 controls timing by
 * comparing nextTeleportAge against the Velrelin's field_6012. method_6269 sets the next time
 * before trying up to eight landing spots, so a failed jump still waits. After a successful jump,
 * players in a small box at the starting point are hurt and given an effect, and a weakened target
 * near the landing spot is struck at once.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Shadow Step: teleports close to a target 6-14 blocks away, hurting and darkening players left at the
 * origin. A weakened player (below 15% health) is hunted from up to 48 blocks and struck on arrival.
 */
public class ShadowStepGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    /**
     * Starts at 0, so the first eligible check can jump immediately.
     */
    private int nextTeleportAge;

    public ShadowStepGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = velrelin.method_5968();
        if (target == null || !target.method_5805()) return false;
        // A player with 20 max health counts as weakened below 3.0.
        boolean weakened = target instanceof class_1657 && target.method_6032() < target.method_6063() * 0.15F;
        // Can only pull the next jump earlier, to at most 6 ticks ahead, never push it later.
        if (weakened) nextTeleportAge = Math.min(nextTeleportAge, velrelin.field_6012 + 6);
        return velrelin.field_6012 >= nextTeleportAge && (weakened
            ? velrelin.method_5739(target) <= 48.0
            : velrelin.method_5739(target) >= 6.0 && velrelin.method_5739(target) <= 14.0);
    }

    @Override
    public boolean method_6266() {
        return false;
    }

    @Override
    public void method_6269() {
        class_1309 target = velrelin.method_5968();
        if (target == null) return;
        // A server player passing method_68878 is switched to class_1934.field_9215 and sent the
        // translated message with the flag set to true.
        if (target instanceof class_3222 sp && sp.method_68878()) {
            sp.method_7336(class_1934.field_9215);
            sp.method_7353(class_2561.method_43471("entity.velrelin.creative_target_survival"), true);
        }
        // Captured before teleporting, because the Velrelin's position changes once the jump
        // succeeds.
        class_243 originPos = velrelin.method_73189();
        boolean weakened = target instanceof class_1657 && target.method_6032() < target.method_6063() * 0.15F;
        // Set before the attempts: 6 ticks for a weakened target, otherwise 40 to 69.
        nextTeleportAge = velrelin.field_6012 + (weakened ? 6 : 40 + velrelin.method_59922().method_43048(30));
        // Try up to eight random spots around the target.
        boolean teleported = false;
        for (int attempt = 0; attempt < 8 && !teleported; attempt++) {
            double ang = velrelin.method_59922().method_43058() * Math.PI * 2;
            // Landing spots lie 1.5 to 3.0 blocks from the target horizontally and 2 blocks above
            // its feet.
            double radius = 1.5 + velrelin.method_59922().method_43058() * 1.5;
            teleported = velrelin.method_6082(
                target.method_23317() + Math.cos(ang) * radius,
                target.method_23318() + 2.0,
                target.method_23321() + Math.sin(ang) * radius,
                false
            );
        }
        // If all eight spots fail, no damage or effects follow, but the cooldown already set still
        // applies.
        if (!teleported) return;

        // Players left at the origin take damage and darkness.
        if (velrelin.method_73183() instanceof class_3218 world) {
            world.method_65096(class_2398.field_22246, originPos.field_1352, originPos.field_1351 + 1.0, originPos.field_1350, 20, 0.4, 0.6, 0.4, 0.02);
            world.method_8396(null, velrelin.method_24515(), class_3417.field_14879, class_3419.field_15251, 1.0F, 0.7F);
            // A 3 by 4 by 3 box centred on the starting point.
            class_238 nearby = new class_238(originPos, originPos).method_1009(1.5, 2.0, 1.5);
            for (class_1309 entity : world.method_8390(class_1309.class, nearby, e -> e instanceof class_1657)) {
                entity.method_64397(world, velrelin.method_48923().method_48812(velrelin), 6.0F);
                entity.method_6092(new class_1293(class_1294.field_38092, 40, 0));
            }
        }
        velrelin.method_5988().method_35111(target);

        if (velrelin.method_73183() instanceof class_3218 world) {
            world.method_65096(class_2398.field_22246, velrelin.method_23317(), velrelin.method_23318() + 1.0, velrelin.method_23321(), 20, 0.4, 0.6, 0.4, 0.02);
            // A weakened target within reach of the exit point gets an immediate melee hit.
            if (weakened && velrelin.method_5858(target) <= 9.0) {
                velrelin.method_6121(world, target);
            }
        }
    }
}
