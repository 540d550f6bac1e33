/*
 * Defines a hostile boss whose health, damage and speed follow a darkness factor that is
 * recomputed on every server tick. Its phase switches once, from veiled to unveiled, when health
 * falls to half of the current maximum. Phase and darkness live in tracked data, and the attack
 * goals registered here read the phase through getPhase to decide whether their ability applies.
 * The tether UUID set by callers is saved with the entity and resolved to a live player by
 * UmbralTetherTargetGoal. Some incoming attacks are ignored, and any hit that lands dispels the
 * clones that DuskCloneGoal spawned for this entity.
 */
package com.velrelin.entity;

import com.velrelin.entity.ai.DuskCloneGoal;
import com.velrelin.entity.ai.EclipseFormGoal;
import com.velrelin.entity.ai.NightsMawGoal;
import com.velrelin.entity.ai.SeveranceGoal;
import com.velrelin.entity.ai.ShadowStepGoal;
import com.velrelin.entity.ai.UmbralLashGoal;
import com.velrelin.entity.ai.UmbralTetherTargetGoal;
import com.velrelin.item.ModItems;
import com.velrelin.util.LightUtil;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_4844;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * The Velrelin boss. Stronger in darkness, weaker in light. Two phases.
 */
public class VelrelinEntity extends class_1588 {

    /**
     * Defaults to PHASE_VEILED in method_5693 and is also saved and loaded, so a boss saved after
     * the switch reloads unveiled.
     */
    private static final class_2940<Integer> PHASE =
        class_2945.method_12791(VelrelinEntity.class, class_2943.field_13327);
    /** Current darkness factor (0..1), synced to clients. */
    private static final class_2940<Float> DARKNESS_FACTOR =
        class_2945.method_12791(VelrelinEntity.class, class_2943.field_13320);

    public static final int PHASE_VEILED = 1;
    /**
     * Only updatePhase moves the value from 1 to 2; nothing here moves it back except loading
     * saved data.
     */
    public static final int PHASE_UNVEILED = 2;

    /**
     * Base attributes. Health and damage are scaled multiplicatively from these each tick by the
     * darkness factor.
     */
    public static final double BASE_MAX_HEALTH = 240.0D;
    public static final double BASE_ATTACK_DAMAGE = 8.0D;

    /** Tethered player, or null. */
    @Nullable
    private UUID tetheredCasterUuid;

    /** Set while EclipseFormGoal runs; the goal enters and exits the form. */
    private boolean eclipseForm;

    /**
     * Sets field_6194 to 50 and puts a separate odachi stack in each of two equipment slots; each
     * slot is then given a 0.0F value.
     */
    public VelrelinEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 50;
        this.method_5673(class_1304.field_6173, new class_1799(ModItems.BLACK_ODACHI));
        this.method_5673(class_1304.field_6171, new class_1799(ModItems.BLACK_ODACHI));
        this.method_5946(class_1304.field_6173, 0.0F);
        this.method_5946(class_1304.field_6171, 0.0F);
    }

    /**
     * The 0.27 speed here is repeated as a literal in updateLightScaling, which overwrites speed
     * every tick, so a change to one should be mirrored in the other; health and damage come from
     * the shared constants.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, BASE_MAX_HEALTH)
            .method_26868(class_5134.field_23721, BASE_ATTACK_DAMAGE)
            .method_26868(class_5134.field_23719, 0.27)
            .method_26868(class_5134.field_23717, 48.0)
            .method_26868(class_5134.field_23724, 6.0)
            .method_26868(class_5134.field_23718, 0.6);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // The 0.5 darkness only stands until the first server tick writes the measured factor.
        builder.method_56912(PHASE, PHASE_VEILED);
        builder.method_56912(DARKNESS_FACTOR, 0.5f);
    }

    @Override
    protected void method_5959() {
        // Lower numbers win, and goals compete only when they claim the same control flags.
        // DuskCloneGoal and NightsMawGoal claim none, so they can run beside whatever else is
        // active.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new ShadowStepGoal(this));
        this.field_6201.method_6277(2, new SeveranceGoal(this));
        // Eclipse Form holds movement below Shadow Step, which can take its controls, and above
        // Umbral Lash, so being cornered in melee can trigger it.
        this.field_6201.method_6277(2, new EclipseFormGoal(this));
        this.field_6201.method_6277(3, new NightsMawGoal(this));
        this.field_6201.method_6277(3, new DuskCloneGoal(this));
        this.field_6201.method_6277(4, new UmbralLashGoal(this));
        this.field_6201.method_6277(8, new class_1394(this, 0.8));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 12.0f));
        this.field_6201.method_6277(10, new class_1376(this));

        // Target selection: the tether goal at priority 1 runs ahead of the class_1399 goal at 2.
        this.field_6185.method_6277(1, new UmbralTetherTargetGoal(this));
        this.field_6185.method_6277(2, new class_1399(this));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // These steps run only on the server and while alive. Scaling goes first, so updatePhase
        // compares health against the maximum set on this tick.
        if (!this.method_73183().method_8608() && this.method_5805()) {
            updateLightScaling();
            updatePhase();
        }
    }

    @Nullable
    public UUID getTetheredCasterUuid() {
        return tetheredCasterUuid;
    }

    public void setTetheredCaster(@Nullable class_1657 caster) {
        // Only the UUID is kept, so the tether persists while the player is absent; passing null
        // clears it.
        this.tetheredCasterUuid = caster == null ? null : caster.method_5667();
    }

    @Nullable
    public class_1657 getTetheredCaster() {
        // Resolves the UUID against the server world's player list; returns null on the client,
        // when no UUID is stored, or when no listed player matches.
        if (tetheredCasterUuid == null || !(this.method_73183() instanceof class_3218 server)) return null;
        return server.method_18456().stream().filter(p -> p.method_5667().equals(tetheredCasterUuid)).findFirst().orElse(null);
    }

    /**
     * Scales the health, damage and speed attributes off a single darkness factor. Health is rescaled
     * multiplicatively and the current fraction preserved.
     */
    private void updateLightScaling() {
        // Skips a dying entity, so rescaling cannot raise health back up from zero.
        if (!this.method_5805() || this.method_6032() <= 0.0F) return;
        float factor = LightUtil.darknessFactor(this.method_73183(), this);
        this.field_6011.method_12778(DARKNESS_FACTOR, factor);

        // Multiplier ranges from 0.55 at factor 0 to 1.65 at factor 1. That gives max health 132
        // to 396 and damage 4.4 to 13.2, or 264 and 8.8 at factor 0.5.
        double darknessMult = 0.55D + 1.1D * factor;

        class_1324 maxH = this.method_5996(class_5134.field_23716);
        class_1324 dmg = this.method_5996(class_5134.field_23721);
        class_1324 speed = this.method_5996(class_5134.field_23719);

        if (maxH != null) {
            double newMax = BASE_MAX_HEALTH * darknessMult;
            double oldMax = maxH.method_6201();
            maxH.method_6192(newMax);
            // Keeps the health fraction: 120 of 264 becomes 180 of 396 when the factor rises from
            // 0.5 to 1. The oldMax check avoids division by zero, and the clamp keeps health
            // between 1 and the new maximum.
            if (oldMax > 0.0D) {
                float fraction = this.method_6032() / (float) oldMax;
                this.method_6033((float) Math.min(newMax, Math.max(1.0D, fraction * newMax)));
            }
        }
        if (dmg != null) {
            dmg.method_6192(BASE_ATTACK_DAMAGE * darknessMult);
        }
        if (speed != null) {
            // Phase 2 adds a small extra speed bonus in darkness.
            double phase2 = this.getPhase() == PHASE_UNVEILED ? 0.1D * factor : 0.0D;
            // At factor 0 this gives 0.2295 and at factor 1 it gives 0.3105, or 0.4105 with the
            // phase 2 bonus.
            speed.method_6192(0.27D * (0.85D + 0.3D * factor) + phase2);
        }
    }

    public boolean isEclipseForm() {
        return eclipseForm;
    }

    public void enterEclipseForm() {
        eclipseForm = true;
    }

    public void exitEclipseForm() {
        eclipseForm = false;
    }

    public float getDarknessFactor() {
        return this.field_6011.method_12789(DARKNESS_FACTOR);
    }

    public int getPhase() {
        return this.field_6011.method_12789(PHASE);
    }

    private void updatePhase() {
        class_1324 maxH = this.method_5996(class_5134.field_23716);
        double max = maxH != null ? maxH.method_6201() : BASE_MAX_HEALTH;
        // The threshold uses the scaled maximum, for example 132 of 264 at factor 0.5. Rescaling
        // keeps the fraction, so damage is what crosses the line. The phase check lets the switch
        // and its sound happen once.
        if (this.method_6032() <= max * 0.5 && this.getPhase() != PHASE_UNVEILED) {
            this.field_6011.method_12778(PHASE, PHASE_UNVEILED);
            this.method_5783(class_3417.field_38075, 1.2F, 0.6F);
        }
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Only damage whose source reports a non-null entity can be ignored. Returning false
        // applies nothing, and the clones stay.
        if (source.method_5529() != null && this.field_5974.method_43048(5) == 0) {
            // Active defense: one in five attacks is ignored.
            this.method_5783(class_3417.field_15016, 0.8F, 1.2F);
            world.method_65096(class_2398.field_11205, this.method_23317(), this.method_23323(0.6), this.method_23321(), 8, 0.25, 0.25, 0.25, 0.05);
            return false;
        }
        boolean hit = super.method_64397(world, source, amount);
        if (hit) {
            // Any hit dispels this entity's dusk clones.
            world.method_8390(DuskCloneEntity.class, this.method_5829().method_1014(32.0), c -> this.method_5667().equals(c.getOriginalUuid()))
                .forEach(DuskCloneEntity::dispel);
        }
        return hit;
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        // The key is written only when a tether exists; loading turns an absent key back into
        // null.
        if (tetheredCasterUuid != null) view.method_71468("TetheredCaster", class_4844.field_25122, tetheredCasterUuid);
        view.method_71465("VelrelinPhase", getPhase());
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        this.tetheredCasterUuid = view.method_71426("TetheredCaster", class_4844.field_25122).orElse(null);
        // Saves without the key load as veiled.
        this.field_6011.method_12778(PHASE, view.method_71424("VelrelinPhase", PHASE_VEILED));
    }

    @Override
    public boolean method_5979(class_1936 world, class_3730 reason) {
        // Never spawns naturally.
        return false;
    }

    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        super.method_6099(world, source, causedByPlayer);
        if (causedByPlayer) {
            // Drops 2 to 4 fragments (2 plus 0, 1 or 2) and one shard, only for player-caused
            // deaths, after the superclass drops.
            this.method_5775(world, new class_1799(ModItems.VELRELIN_FRAGMENT, 2 + this.field_5974.method_43048(3)));
            this.method_5775(world, new class_1799(ModItems.SHARD_OF_VELRELIN));
        }
    }
}
