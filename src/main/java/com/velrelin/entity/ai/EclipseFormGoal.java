/*
 * Switches the boss into and out of Eclipse Form. method_6264 checks a low-health threshold and a
 * cornered counter. method_6269 enters the form and picks a point in a random direction around the
 * target. method_6268 pushes the entity flat toward that point, and method_6270 leaves the form,
 * sets a cooldown and turns to face the target. The counters and the slide point live on the
 * instance and carry over between these calls.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1352;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Transitions the boss into Eclipse Form whenever its HP drops to 20% or less
 * or it has been cornered for too long. While active, it slides toward a
 * reposition point near its target.
 */
public class EclipseFormGoal extends class_1352 {

    private final VelrelinEntity velrelin;
    /**
     * Counts consecutive blocked checks; any unblocked check, or having no target, resets it to 0.
     */
    private int corneredTicks = 0;
    /**
     * Counts down once per method_6264 call made outside Eclipse Form; while it is positive the
     * form cannot start.
     */
    private int cooldown = 0;
    private class_243 slideTarget;

    private static final double LOW_HP_THRESHOLD = 0.20;
    private static final int CORNERED_TICKS_TRIGGER = 60;
    private static final double SLIDE_SPEED = 1.4;

    public EclipseFormGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        if (velrelin.isEclipseForm()) return false;
        // Post-decrement: a cooldown of 1 still blocks this call and leaves 0, so the next call
        // can pass.
        if (cooldown-- > 0) return false;
        class_1324 health = velrelin.method_5996(class_5134.field_23716);
        // Falls back to the base max health when the attribute is missing. With a max of 300, the
        // low-HP trigger is 60 or less.
        double maxHp = health != null ? health.method_6194() : VelrelinEntity.BASE_MAX_HEALTH;
        boolean lowHp = velrelin.method_6032() <= maxHp * LOW_HP_THRESHOLD;
        // Runs after the cooldown check, so the cornered count does not grow during cooldown.
        boolean cornered = updateCorneredState();
        return lowHp || cornered;
    }

    private boolean updateCorneredState() {
        class_1309 target = velrelin.method_5968();
        if (target == null) {
            corneredTicks = 0;
            return false;
        }
        boolean blocked = velrelin.method_5942().method_6357() && velrelin.method_5739(target) < 5.0;
        corneredTicks = blocked ? corneredTicks + 1 : 0;
        // Triggers after 60 blocked checks in a row; a single clear check starts the count over.
        return corneredTicks >= CORNERED_TICKS_TRIGGER;
    }

    @Override
    public boolean method_6266() {
        return velrelin.isEclipseForm();
    }

    @Override
    public void method_6269() {
        // Cleared so the next activation needs a fresh run of blocked checks.
        corneredTicks = 0;
        velrelin.enterEclipseForm();
        slideTarget = pickRepositionPoint();
    }

    @Override
    public void method_6268() {
        if (slideTarget == null) return;
        class_243 current = velrelin.method_73189();
        class_243 toTarget = slideTarget.method_1020(current);
        // Below this threshold no velocity is set, but the form itself stays active.
        if (toTarget.method_1027() < 0.25) return;

        // The direction is scaled to 1.4 × 0.05 = 0.07 per tick; the vertical part is dropped on
        // the next line, so the slide stays horizontal.
        class_243 velocity = toTarget.method_1029().method_1021(SLIDE_SPEED * 0.05);
        velrelin.method_18800(velocity.field_1352, 0.0, velocity.field_1350);
        velrelin.field_64356 = true;

        // Spawns particles only on a server world, and only on even tick counts.
        if (velrelin.method_73183() instanceof class_3218 serverWorld && velrelin.field_6012 % 2 == 0) {
            serverWorld.method_65096(class_2398.field_11233,
                    velrelin.method_23317(), velrelin.method_23318() + 0.1, velrelin.method_23321(),
                    3, 0.2, 0.05, 0.2, 0.0);
        }
    }

    @Override
    public void method_6270() {
        velrelin.exitEclipseForm();
        // The cooldown set here is what keeps method_6264 from restarting the form right away.
        cooldown = 200 + velrelin.method_59922().method_43048(100);
        slideTarget = null;
        class_1309 target = velrelin.method_5968();
        if (target != null) {
            velrelin.method_5988().method_35111(target);
        }
    }

    private class_243 pickRepositionPoint() {
        class_1309 target = velrelin.method_5968();
        // With no target, the point is chosen around the boss's own position.
        class_243 origin = target != null ? target.method_73189() : velrelin.method_73189();
        double angle = velrelin.method_59922().method_43058() * Math.PI * 2.0;
        double distance = 4.0 + velrelin.method_59922().method_43058() * 3.0;
        return origin.method_1031(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
    }
}
