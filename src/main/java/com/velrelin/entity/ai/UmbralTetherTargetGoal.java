/*
 * Chooses the target: the tethered player if isValidTarget accepts them, otherwise the nearest
 * player within 32 blocks that passes the same checks. If neither qualifies, the current target is
 * left unchanged. It claims the one control flag listed in its constructor.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;

/**
 * Keeps Velrelin locked to the tethered caster, or else the nearest player, refreshed every 20 ticks.
 */
public class UmbralTetherTargetGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    private int retargetCooldown;

    public UmbralTetherTargetGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        // After method_6269 sets 20, checks see 20 down to 1 and fail, and the 21st sees 0 and
        // retargets.
        return retargetCooldown-- <= 0;
    }

    @Override
    public void method_6269() {
        retargetCooldown = 20;
        class_1657 tethered = velrelin.getTetheredCaster();
        if (tethered != null && isValidTarget(tethered)) {
            velrelin.method_5980(tethered);
            return;
        }
        // Otherwise let the nearest player become the priority target.
        var world = velrelin.method_73183();
        // A nearest player who fails isValidTarget is skipped without trying anyone farther away.
        class_1657 nearest = world.method_18460(velrelin, 32.0);
        if (nearest != null && isValidTarget(nearest)) velrelin.method_5980(nearest);
    }

    private boolean isValidTarget(class_1657 player) {
        // Rejects players for whom method_7325 or method_68878 is true, or who are not alive.
        return !player.method_7325() && !player.method_68878() && player.method_5805();
    }
}
