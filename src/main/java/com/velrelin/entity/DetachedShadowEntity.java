/*
 * Server-side behaviour of a floating, undamageable entity tied to one player by UUID. A static
 * map from owner UUID to shadow is filled by the spawning constructor and refreshed every tick,
 * and findOwned, handleControl and isControlling all look the shadow up there. Removal or the
 * owner's death clears the entry. Each server tick either pins the owner's hidden body at a saved
 * anchor while handleControl packets steer the shadow, or retargets from the owner's look ray and
 * then moves toward and attacks that target. The owner and controlled flags are mirrored into
 * tracked data so clients can read them, and the fields persist through the save and load methods.
 */
package com.velrelin.entity;

import com.velrelin.effect.ModEffects;
import com.velrelin.util.LightUtil;

import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4844;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The player's shadow, detached by Eclipse Step. It chases and strikes whatever
 * its owner looks at, or is steered directly by the owner under camera control.
 */
public class DetachedShadowEntity extends class_1297 implements GeoEntity {
    /**
     * Per-entity animation state, which the animation library reads back through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Keyed by owner UUID, so a later shadow for the same owner replaces the earlier entry.
     * Readers still check that the mapped entity has not been removed, because an entry can point
     * at a removed entity.
     */
    private static final Map<UUID, DetachedShadowEntity> ACTIVE_BY_OWNER = new ConcurrentHashMap<>();

    /**
     * Owner UUID as text in tracked data, empty until the spawning constructor or load writes it;
     * getOwnerUuid parses it on either side.
     */
    private static final class_2940<String> OWNER = class_2945.method_12791(
            DetachedShadowEntity.class, class_2943.field_13326);
    /**
     * Tracked copy of the controlled field, which isControlled reads; every change to the field is
     * written here too.
     */
    private static final class_2940<Boolean> CONTROLLED = class_2945.method_12791(
            DetachedShadowEntity.class, class_2943.field_13323);

    /**
     * Null for a shadow made through the type factory until load fills it in; while it is null,
     * getOwner returns null and each tick ends early.
     */
    private UUID ownerUuid;
    /**
     * Current pursuit target; cleared when resolveTarget rejects it or when the shadow snaps back
     * to its owner.
     */
    private UUID targetUuid;

    private boolean bindMode;
    /**
     * Server-side control flag; handleControl, leaveControl and load each set it together with the
     * CONTROLLED tracked value.
     */
    private boolean controlled;
    /**
     * Records whether the owner was already invisible when control began, so that leaving control
     * leaves them invisible.
     */
    private boolean ownerWasInvisible;
    /**
     * Ticks until the next attack. It counts down once per tick while the owner is present and is
     * set to 24 after each attack, and the automatic and controlled attacks share it.
     */
    private int attackCooldown;
    private int torchHits;
    /** The age at the last controlled step, so extra packets within one tick do not move it again. */
    private int lastStepAge = -1;

    /** Where the owner's body is held while the shadow is controlled. */
    private class_243 controlAnchor;

    /**
     * Factory constructor used by the registered entity type; it leaves every owner field unset.
     */
    public DetachedShadowEntity(class_1299<DetachedShadowEntity> type, class_1937 world) {
        super(type, world);
        // Floats freely instead of falling.
        this.method_5875(true);
    }

    /**
     * Spawning constructor: records the owner in the field and in tracked data, places the shadow
     * at spawnPos and uses that point as the first control anchor, and claims the owner's slot in
     * the index before the entity joins the world.
     */
    public DetachedShadowEntity(class_1657 owner, class_1937 world, class_243 spawnPos) {
        this(ModEntities.DETACHED_SHADOW, world);
        this.ownerUuid = owner.method_5667();
        this.field_6011.method_12778(OWNER, ownerUuid.toString());
        this.controlAnchor = spawnPos;
        this.method_5814(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350);
        this.method_5875(true);
        ACTIVE_BY_OWNER.put(ownerUuid, this);
    }

    public void setBindMode(boolean bindMode) {
        this.bindMode = bindMode;
    }

    public boolean isControlled() {
        return this.field_6011.method_12789(CONTROLLED);
    }

    // ---- Animations ----

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single looping idle animation; 5 is the controller's transition time in ticks.
        controllers.add(new AnimationController<>("idle", 5, state ->
                state.setAndContinue(RawAnimation.begin()
                        .thenLoop("animation.detached_shadow.animation_detached_shadow_idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    // ---- Helpers ----

    public static DetachedShadowEntity findOwned(class_3222 player) {
        DetachedShadowEntity shadow = ACTIVE_BY_OWNER.get(player.method_5667());
        // A stale entry whose entity is already removed counts as no shadow, so Eclipse Step then
        // detaches a fresh one instead of trying a recall.
        return (shadow != null && !shadow.method_31481()) ? shadow : null;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Runs only on the server side, so a client-side removal cannot drop the shared static
        // index entry or change the owner's visibility.
        if (!this.method_73183().method_8608()) {
            // Control is released before the index entry is dropped, so a hidden owner becomes
            // visible again whatever the reason for removal.
            leaveControl(getOwner());
            removeFromOwnerIndex();
        }
        super.method_5650(reason);
    }

    public UUID getOwnerUuid() {
        String value = this.field_6011.method_12789(OWNER);
        // Falls back to the field while the tracked string is still empty.
        return value.isEmpty() ? ownerUuid : UUID.fromString(value);
    }

    // ---- Tick logic ----

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_73183().method_8608()) return;

        // Put back every tick, so a shadow loaded from a save, which skips the spawning
        // constructor, becomes findable again.
        if (ownerUuid != null) {
            ACTIVE_BY_OWNER.put(ownerUuid, this);
        }
        class_1657 owner = getOwner();
        // With the owner absent from this world, the shadow stays put: no cooldown countdown, no
        // movement and no particles.
        if (owner == null) {
            return;
        }

        // A dead owner ends the shadow, so it never outlasts them.
        if (!owner.method_5805()) {
            leaveControl(owner);
            removeFromOwnerIndex();
            method_31472();
            return;
        }

        if (attackCooldown > 0) {
            attackCooldown--;
        }
        class_1293 detachedEffect = owner.method_6112(ModEffects.SHADOW_DETACHED);
        // Keeps the detached effect on the owner and infinite for as long as the shadow lives; if
        // that effect is missing or has a duration, a duration of -1 replaces it.
        if (detachedEffect == null || !detachedEffect.method_48559()) {
            owner.method_6092(new class_1293(
                    ModEffects.SHADOW_DETACHED, -1, 0, false, false, true));
        }

        // The body is pinned to the anchor on every tick and on every control packet, so it stays
        // in place between packets.
        if (controlled) {
            // Camera control: the body stays put and hidden; the owner's movement
            // keys steer us instead of the player.
            if (controlAnchor != null) owner.method_29495(controlAnchor);
            owner.method_18799(class_243.field_1353);
            owner.method_5648(true);
        } else {
            // Snap back when we wander too far on our own.
            if (this.method_5858(owner) > 48.0 * 48.0) {
                // The check above compares squared distances, so this fires beyond 48 blocks: the
                // shadow jumps to the owner and forgets its target.
                this.method_29495(owner.method_73189());
                targetUuid = null;
            }

            // The look ray aims *which* target resolveTarget() pursues; refreshed
            // every tick so turning your head switches targets mid-flight.
            class_1309 looked = findLookTarget(owner);
            // A miss keeps the previous target, so looking away does not end a pursuit; only
            // resolveTarget clears it.
            if (looked != null) {
                targetUuid = looked.method_5667();
            }
            class_1309 target = resolveTarget();
            if (target != null) {
                // Slightly above the target's feet.
                moveToward(target.method_73189().method_1031(0.0, target.method_17682() * 0.15, 0.0));
                // 3.3 is compared with the squared distance, so strikes land within about 1.82
                // blocks; a one-in-seven roll turns the automatic attack into a bind.
                if (this.method_5858(target) <= 3.3 && attackCooldown == 0) {
                    performAttack(owner, target, this.field_5974.method_43048(7) == 0);
                    attackCooldown = 24; // 1.2 seconds between strikes
                }
            } else {
                // No target: loiter two blocks out along the look ray.
                class_243 ahead = owner.method_73189()
                        .method_1019(owner.method_5828(1.0F).method_1021(2.0))
                        .method_1031(0.0, 0.1, 0.0);
                moveToward(ahead);
            }
        }

        // ---- Particles ----
        if (this.field_6012 % 3 == 0 && this.method_73183() instanceof class_3218 sw) {
            // Every third tick of age, two particles spread 0.12 by 0.04 by 0.12 around the
            // shadow.
            sw.method_65096(class_2398.field_11251,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    2, 0.12, 0.04, 0.12, 0.0);
        }
    }

    private void removeFromOwnerIndex() {
        if (ownerUuid != null) {
            // The two-argument remove deletes the entry only while it still maps to this shadow,
            // so an older shadow going away cannot evict a newer one for the same owner.
            ACTIVE_BY_OWNER.remove(ownerUuid, this);
        }
    }

    /** Give control back to the owner, making them visible again unless they were invisible before. */
    private void leaveControl(class_1657 owner) {
        // Visibility is restored only when this shadow held control and the owner was visible
        // beforehand; the flags are reset either way.
        if (controlled && owner != null && !ownerWasInvisible) {
            owner.method_5648(false);
        }
        controlled = false;
        this.field_6011.method_12778(CONTROLLED, false);
        ownerWasInvisible = false;
    }

    private void moveToward(class_243 destination) {
        class_243 delta = destination.method_1020(this.method_73189());
        double distance = delta.method_1033();
        // Stepping stops within 0.02 blocks of the destination.
        if (distance < 0.02) return;

        double speed = 0.21;
        // At most 0.21 blocks per call: a point 1.0 away moves the shadow 0.21 blocks, while a
        // point 0.1 away is reached exactly, since step/distance is then 1.
        double step = Math.min(distance, speed);
        this.method_29495(this.method_73189().method_1019(delta.method_1021(step / distance)));
    }

    private class_1309 resolveTarget() {
        if (targetUuid == null) return null;
        if (!(this.method_73183() instanceof class_3218 sw)) return null;

        // Resolved from the UUID on every call, so the target is dropped whenever it is not living
        // or alive, is the owner, or is more than 16 blocks away (256 squared).
        class_1297 entity = sw.method_66347(targetUuid);
        if (!(entity instanceof class_1309 living) || !living.method_5805() || living == getOwner()
                || this.method_5858(living) > 16.0 * 16.0) {
            targetUuid = null;
            return null;
        }
        return living;
    }

    /**
     * The mob the owner aims at -- null if not aiming at one. Works for both the
     * look-pursuit ray and camera control's melee aim.
     */
    private class_1309 findLookTarget(class_1657 owner) {
        // Under control the ray starts at the shadow's eyes along the facing that handleControl
        // copies from the camera; otherwise it starts at the owner's eyes along their look.
        class_243 eye = controlled ? this.method_33571() : owner.method_33571();
        class_243 look = controlled ? this.method_5828(1.0F) : owner.method_5828(1.0F);
        class_243 end = eye.method_1019(look.method_1021(16.0));
        // Candidates come from the source's bounding box stretched 16 blocks along the look and
        // grown by 1 on all sides.
        class_238 scan = (controlled ? this.method_5829() : owner.method_5829())
                .method_18804(look.method_1021(16.0)).method_1014(1.0);
        // A living entity other than the owner counts if its box, grown by 0.3, is hit by the
        // 16-block segment; the one nearest the eye wins.
        return this.method_73183().method_8390(class_1309.class, scan, e ->
                        e != owner && e.method_5805()
                                && e.method_5829().method_1014(0.3).method_992(eye, end).isPresent()).stream()
                .min(Comparator.comparingDouble(e -> e.method_73189().method_1022(eye)))
                .orElse(null);
    }

    private class_1657 getOwner() {
        // Only players in the shadow's own world are searched, so an owner in another dimension
        // reads as absent.
        if (ownerUuid == null || !(this.method_73183() instanceof class_3218 sw)) return null;
        return sw.method_18456().stream()
                .filter(p -> p.method_5667().equals(ownerUuid))
                .findFirst().orElse(null);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // An empty OWNER string is the "no owner yet" value that getOwnerUuid tests for.
        builder.method_56912(OWNER, "");
        builder.method_56912(CONTROLLED, false);
    }

    @Override
    public boolean method_30948(class_1297 entity) {
        return false;
    }

    /** Cannot be damaged. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    @Override
    protected void method_5749(class_11368 view) {
        // Absent keys load as null, matching the save method, which skips unset UUIDs.
        this.ownerUuid = view.method_71426("Owner", class_4844.field_25122).orElse(null);
        this.targetUuid = view.method_71426("Target", class_4844.field_25122).orElse(null);
        // Tracked values are not saved themselves, so they are rebuilt here from the loaded
        // fields.
        this.field_6011.method_12778(OWNER, ownerUuid == null ? "" : ownerUuid.toString());
        this.bindMode = view.method_71433("BindMode", false);
        this.controlled = view.method_71433("Controlled", false);
        this.field_6011.method_12778(CONTROLLED, controlled);
        this.ownerWasInvisible = view.method_71433("OwnerWasInvisible", false);
        this.attackCooldown = view.method_71424("AttackCooldown", 0);
        // Each anchor coordinate defaults to the current position, so after load controlAnchor is
        // never null.
        this.controlAnchor = new class_243(
                view.method_71422("AnchorX", this.method_23317()),
                view.method_71422("AnchorY", this.method_23318()),
                view.method_71422("AnchorZ", this.method_23321()));
    }

    @Override
    protected void method_5652(class_11372 view) {
        if (ownerUuid != null) view.method_71468("Owner", class_4844.field_25122, ownerUuid);
        if (targetUuid != null) view.method_71468("Target", class_4844.field_25122, targetUuid);
        view.method_71472("BindMode", bindMode);
        view.method_71472("Controlled", controlled);
        view.method_71472("OwnerWasInvisible", ownerWasInvisible);
        view.method_71465("AttackCooldown", attackCooldown);
        if (controlAnchor != null) {
            view.method_71463("AnchorX", controlAnchor.field_1352);
            view.method_71463("AnchorY", controlAnchor.field_1351);
            view.method_71463("AnchorZ", controlAnchor.field_1350);
        }
    }

    // ---- Camera control ----

    /**
     * One packet's worth of controlled-shadow input. Bit 1 toggles control; while
     * controlled, bit 2 strikes and bit 4 binds the aimed-at target, and the
     * movement bits steer the shadow relative to where the camera is looking.
     */
    public static void handleControl(class_3222 player, int input, float yaw, float pitch) {
        // Non-finite angles drop the whole packet before they can reach rotation or movement.
        if (player == null || !Float.isFinite(yaw) || !Float.isFinite(pitch)) {
            return;
        }
        DetachedShadowEntity shadow = ACTIVE_BY_OWNER.get(player.method_5667());
        // The shadow must be in the sender's current world, so packets from an owner in another
        // dimension do nothing.
        if (shadow == null || shadow.method_31481() || shadow.method_73183() != player.method_51469()) {
            return;
        }

        // Bit 1 toggles control. Taking it stores the owner's position as the anchor and their
        // prior invisibility, hides them and stops the shadow; a later bit-1 packet releases it.
        if ((input & 1) != 0) {
            if (!shadow.controlled) {
                // Control can only be taken while the owner's shadow is detached.
                if (!player.method_6059(ModEffects.SHADOW_DETACHED)) return;
                shadow.controlled = true;
                shadow.field_6011.method_12778(CONTROLLED, true);
                shadow.controlAnchor = player.method_73189();
                shadow.ownerWasInvisible = player.method_5767();
                player.method_5648(true);
                shadow.method_18799(class_243.field_1353);
            } else {
                shadow.leaveControl(player);
            }
        }
        if (shadow.controlled) {
            player.method_29495(shadow.controlAnchor == null ? player.method_73189() : shadow.controlAnchor);
            player.method_18799(class_243.field_1353);
            // The shadow sees through us: it turns with the camera, and strikes
            // wherever we point.
            shadow.method_36456(yaw);
            // Pitch is clamped to the range -90 to 90 before it is stored.
            shadow.method_36457(Math.max(-90.0F, Math.min(90.0F, pitch)));

            float yawRad = yaw * (float) (Math.PI / 180.0);
            // Opposite keys cancel: 32 minus 64 forward, 8 minus 16 sideways, and 128 minus 256
            // vertical. With yaw 0 and only bit 32 set, flat is (0, 0, 1), so the shadow moves
            // +0.21 on z; with yaw 90 it becomes (-1, 0, 0).
            double forward = (((input & 32) != 0) ? 1 : 0) - (((input & 64) != 0) ? 1 : 0);
            double strafe = (((input & 8) != 0) ? 1 : 0) - (((input & 16) != 0) ? 1 : 0);
            class_243 flat = new class_243(
                    -Math.sin(yawRad) * forward + Math.cos(yawRad) * strafe,
                    (((input & 128) != 0) ? 1 : 0) - (((input & 256) != 0) ? 1 : 0),
                    Math.cos(yawRad) * forward + Math.sin(yawRad) * strafe);
            if (flat.method_1027() > 0.0 && shadow.lastStepAge != shadow.field_6012) {
                // Normalised before scaling, so diagonal or mixed vertical input moves 0.21 like a
                // single key; at most one step per tick.
                shadow.lastStepAge = shadow.field_6012;
                shadow.method_29495(shadow.method_73189().method_1019(flat.method_1029().method_1021(0.21)));
            }

            // Both bits use the shared cooldown, so at most one of a strike and a bind can land
            // per packet.
            if ((input & 2) != 0) shadow.controlledAttack(player, false);
            if ((input & 4) != 0) shadow.controlledAttack(player, true);
        }
    }

    /** Is this shadow currently being aimed by its owner's camera? */
    public static boolean isControlling(class_3222 player) {
        DetachedShadowEntity shadow = ACTIVE_BY_OWNER.get(player.method_5667());
        // Reads the server-side field, not the tracked value.
        return shadow != null && !shadow.method_31481() && shadow.controlled;
    }

    /**
     * Strikes or binds the aimed-at mob when it is within three blocks and the
     * attack is off cooldown.
     */
    private void controlledAttack(class_1657 owner, boolean bind) {
        class_1309 target = findLookTarget(owner);
        // The 9 is the squared distance of three blocks; the cooldown is shared with the automatic
        // attacks.
        if (target == null || this.method_5858(target) > 3.0 * 3.0 || attackCooldown != 0) {
            return;
        }
        performAttack(owner, target, bind);
        attackCooldown = 24;
    }

    private void performAttack(class_1657 owner, class_1309 target, boolean bind) {
        // Against a blocking target only a sound plays, but the caller still starts the 24-tick
        // cooldown.
        if (target.method_6039()) {
            // Blocked by a shield.
            target.method_5783(class_3417.field_15016, 0.8F, 1.1F);
        } else if (this.method_73183() instanceof class_3218 sw) {
            // Darkness is sampled at the shadow's position. At 0.5 a bind lasts 65 ticks and a
            // strike deals 8.0 damage (4 + 0.5 × 8), with a damage source built from the owner.
            float darkness = LightUtil.darknessFactor(sw, this);
            if (bind) {
                // Bind: longer, and stronger, the darker it is.
                int bindTicks = Math.round(30.0F + darkness * 70.0F);
                // The amplifier rises to 1 once darkness reaches 0.65; with darkness 0 the bind
                // lasts 30 ticks.
                target.method_37222(new class_1293(
                        ModEffects.SHADOWBOUND, bindTicks, darkness >= 0.65F ? 1 : 0,
                        false, true, true),
                        this);
                // Applies the Shadowbound hold at once, so the target is stopped in the same tick
                // it is bound.
                target.method_18800(0.0, 0.0, 0.0);
                target.method_5814(target.method_23317(), Math.floor(target.method_23318()),
                        target.method_23321());
            } else {
                // Strike: harder the darker it is.
                target.method_64397(sw, owner.method_48923().method_48802(owner), 4.0F + darkness * 8.0F);
            }
        }
    }
}
