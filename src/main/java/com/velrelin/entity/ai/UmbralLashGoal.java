/*
 * Runs a melee combo while the target is within 4 blocks. Each tick it faces the target and stops
 * navigation, then after a countdown does two slashes followed by a grab. Slash and grab deal 0.6
 * and 0.9 of the current attack damage attribute, so they follow the darkness scaling in
 * VelrelinEntity. It holds two control flags and keeps running while its start condition holds.
 */
package com.velrelin.entity.ai;

import com.velrelin.entity.VelrelinEntity;

import java.util.EnumSet;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/**
 * Melee loop within 4 blocks: two slashes, then a grab that pulls a player in.
 */
public class UmbralLashGoal extends class_1352 {
    private final VelrelinEntity velrelin;
    /**
     * Steps 1 and 2 slash; reaching 3 grabs and resets to 0.
     */
    private int comboStep;
    /**
     * A value of n leaves n idle ticks before the next action.
     */
    private int swingCooldown;

    public UmbralLashGoal(VelrelinEntity velrelin) {
        this.velrelin = velrelin;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = velrelin.method_5968();
        return target != null && target.method_5805() && velrelin.method_5739(target) <= 4.0;
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6268() {
        class_1309 target = velrelin.method_5968();
        if (target == null) return;
        velrelin.method_5988().method_35111(target);
        velrelin.method_5942().method_6340();
        // After a value of 5, ticks see 5, 4, 3, 2 and 1 and return, and the sixth tick sees 0 and
        // acts.
        if (swingCooldown-- > 0) return;
        comboStep++;
        if (comboStep >= 3) {
            grab(target);
            comboStep = 0;
            swingCooldown = 8; // ~0.4s grab cooldown
        } else {
            slash(target);
            swingCooldown = 5; // ~0.25s swing cadence
        }
    }

    @Override
    public void method_6270() {
        // Only the combo resets, so the next run starts with a slash; swingCooldown carries over.
        comboStep = 0;
    }

    private void slash(class_1309 target) {
        velrelin.method_6104(class_1268.field_5808);
        if (velrelin.method_73183() instanceof class_3218 world) {
            // At attack damage 8.8 (factor 0.5), a slash deals 5.28.
            target.method_64397(world, velrelin.method_48923().method_48812(velrelin), (float) velrelin.method_45325(class_5134.field_23721) * 0.6F);
        }
    }

    private void grab(class_1309 target) {
        velrelin.method_6104(class_1268.field_5810);
        if (!(velrelin.method_73183() instanceof class_3218 world)) return;
        // At the same 8.8, the grab deals 7.92.
        target.method_64397(world, velrelin.method_48923().method_48812(velrelin), (float) velrelin.method_45325(class_5134.field_23721) * 0.9F);
        if (target instanceof class_1657 player) {
            // Unit vector from the player toward the Velrelin, scaled to 1.1 with 0.15 added
            // upward.
            class_243 pull = velrelin.method_73189().method_1020(player.method_73189()).method_1029().method_1021(1.1).method_1031(0, 0.15, 0);
            player.method_18799(pull);
            player.field_64356 = true;
        }
        world.method_65096(class_2398.field_11251, velrelin.method_23317(), velrelin.method_23318() + 1.0, velrelin.method_23321(), 15, 0.3, 0.5, 0.3, 0.01);
        world.method_8396(null, velrelin.method_24515(), class_3417.field_14858, class_3419.field_15251, 1.0F, 0.6F);
    }
}
