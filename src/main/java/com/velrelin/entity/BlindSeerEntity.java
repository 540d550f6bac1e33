/*
 * Runs a boss entity and its copies from one class, with the tracked ROLE value choosing whether
 * an instance runs the full boss loop (0), an echo copy (1) or an afterimage (2). Each server tick
 * the boss updates boss bar viewers, advances needles, marks, the veil blink, the chain and the
 * ring, then chases the nearest opponent and schedules attacks from combatTicks and phase().
 * Copies made by copy() keep the boss UUID in owner, look the boss up each tick and remove
 * themselves once it is absent or dead. Hits on afterimages and echoes reach back into the boss's
 * dodge and chain fields through that lookup.
 */
package com.velrelin.entity;

import com.velrelin.arena.ArenaManager;
import com.velrelin.item.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_4844;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Arena boss with three health phases, dodge afterimages, echo copies, homing needles, marks, a fate chain and a closing ring. */
public final class BlindSeerEntity extends class_1588 implements GeoEntity {
    /**
     * IDLE and WALK loop and are picked frame by frame by the movement controller; ATTACK plays
     * once and only starts through triggerAnim.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.blind_seer.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.blind_seer.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.blind_seer.attack");
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Defaults to 0 in method_5693; copy() and afterimage() set it before spawning, so a copy
     * never ticks as the boss.
     */
    private static final class_2940<Integer> ROLE = class_2945.method_12791(BlindSeerEntity.class, class_2943.field_13327);
    /**
     * Particle options used by rune() and line() for every gold effect.
     */
    private static final class_2390 GOLD = new class_2390(0xB8A264, 0.7F);
    /**
     * Viewers are re-chosen every boss tick; cleanup() and method_5650 clear them.
     */
    private final class_3213 bossBar = new class_3213(class_2561.method_43471("entity.velrelin.blind_seer")
            .method_27694(style -> style.method_36139(0xB8A264)), class_1259.class_1260.field_5782,
            class_1259.class_1261.field_5795);
    /**
     * Needles are simulated here rather than as entities, so they move only while the boss ticks
     * and are not saved.
     */
    private final List<Needle> needles = new ArrayList<>();
    private final List<Mark> marks = new ArrayList<>();
    /**
     * UUIDs of echo copies; summonEchoes keeps at most two and prunes dead ones first.
     */
    private final List<UUID> echoes = new ArrayList<>();
    /**
     * Players already resolved by the current ring, so each is hit or checked once per ring;
     * cleared when a ring starts.
     */
    private final Set<UUID> ringTouched = new HashSet<>();
    /**
     * Set only by copy(); stays null on the boss and on afterimage() copies, which then skip every
     * owner check.
     */
    private UUID owner;
    /**
     * chainedPlayer and chainedEcho are set together by startChain and cleared together by
     * breakChain; a non-null chainedPlayer blocks a new chain.
     */
    private UUID chainedPlayer;
    private UUID chainedEcho;
    private UUID veilTarget;
    /**
     * Arena anchor for the player range, echo spawns, sigils, the ring and the leash; falls back
     * to the first ticked position when setArenaCenter was not called.
     */
    private class_243 home;
    private class_243 ringCenter;
    private class_243 veilPosition;
    /**
     * Remaining ticks for copies only; the boss never decrements it.
     */
    private int life = 240;
    /**
     * Counts only ticks with a target, so scheduled attacks pause while nobody is in range;
     * needles fire at 1, 121, 241 and so on.
     */
    private int combatTicks;
    private int lastPhase = 1;
    /**
     * A dodge needs dodgeCooldown at 0 or a spare charge; when dodgeWindow runs out, leftover
     * charges are wiped.
     */
    private int dodgeCooldown;
    private int dodgeCharges;
    private int dodgeWindow;
    private int stunned;
    private int veilDelay;
    /**
     * -1 means no ring is active.
     */
    private int ringTick = -1;
    private int meleeCooldown;

    public BlindSeerEntity(class_1299<? extends BlindSeerEntity> type, class_1937 world) {
        super(type, world);
        // The boss keeps 75 here, while copy() and method_5749 set copies to 0.
        field_6194 = 75;
        method_5971();
        bossBar.method_5406(true);
        bossBar.method_5411(true);
    }

    /**
     * 300.0 is also the divisor for the boss bar fraction, and the thresholds in phase() split
     * that range into thirds.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 300.0)
                .method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 7.0)
                .method_26868(class_5134.field_23717, 32.0).method_26868(class_5134.field_23718, 0.7);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Each frame picks WALK while moving, otherwise IDLE, with a 4-tick transition; "attack"
        // is registered so triggerAnim can play ATTACK on this controller.
        controllers.add(new AnimationController<>("movement", 4, test -> test.setAndContinue(test.isMoving() ? WALK : IDLE))
                .triggerableAnim("attack", ATTACK));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }

    /** 0 = the boss itself, 1 = echo copy, 2 = afterimage. */
    public int role() { return field_6011.method_12789(ROLE); }

    /**
     * Maps the method_6032 value to a phase: 250 gives 1, 150 gives 2, 99 gives 3.
     */
    public int phase() { return method_6032() > 198 ? 1 : method_6032() > 99 ? 2 : 3; }

    public void setArenaCenter(class_243 center) { home = center; }

    /** Spawns a short-lived afterimage copy at the given position. */
    public static void afterimage(class_3218 world, class_243 position, float yaw) {
        // owner stays null, so this afterimage expires only by its 35-tick life and a hit on it
        // just returns false.
        BlindSeerEntity image = new BlindSeerEntity(ModEntities.BLIND_SEER, world);
        image.field_6011.method_12778(ROLE, 2);
        image.life = 35;
        image.method_29495(position);
        image.method_36456(yaw);
        image.method_5875(true);
        world.method_8649(image);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(ROLE, 0);
    }

    @Override public void method_5773() {
        super.method_5773();
        // Runs only on the server and while alive; copies branch off to tickCopy and skip all boss
        // logic.
        if (method_73183() instanceof class_3218 world && method_5805()) {
            if (role() != 0) { tickCopy(world); return; }
            if (home == null) home = method_73189();
            bossBar.method_5408(method_6032() / 300.0F);
            // Opponents within 24 of home drive the boss bar, the periodic effect, targeting and
            // the ring.
            List<class_3222> players = world.method_18766(p -> isOpponent(p)
                    && p.method_73189().method_1022(home) < 24.0);
            // Every player in the world is either added or removed, so leaving the 24 range hides
            // the bar.
            for (class_3222 p : world.method_18456()) { if (players.contains(p)) bossBar.method_14088(p); else bossBar.method_14089(p); }
            if (dodgeCooldown > 0) dodgeCooldown--; if (dodgeWindow > 0 && --dodgeWindow == 0) dodgeCharges = 0;
            if (meleeCooldown > 0) meleeCooldown--;
            // These effects advance before the stun and empty-player returns, so they keep running
            // while the boss is stunned or idle.
            tickNeedles(world); tickMarks(world); tickVeil(world); tickChain(world); tickRing(world, players);
            if (field_6012 % 8 == 0) floorSigils(world);
            // Reapplied every 20 ticks for 50 ticks, so the effect never lapses while a player
            // stays in range.
            if (field_6012 % 20 == 0) for (class_3222 p : players) p.method_6092(new class_1293(class_1294.field_38092, 50, 0, false, false, false));
            // Fires once per phase change in either direction, clearing dodge state, chiming,
            // messaging and topping echoes back up to two.
            if (phase() != lastPhase) { lastPhase = phase(); dodgeCharges = 0; dodgeCooldown = 0; chime(world, method_73189());
                for (class_3222 p : players) p.method_7353(class_2561.method_43471("message.velrelin.seer_phase_" + phase()), true); summonEchoes(world); }
            if (phase() == 3) { if (field_6012 % 40 == 0) method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false));
                if (field_6012 % 3 == 0) world.method_65096(class_2398.field_11207, method_23317(), method_23320(), method_23321(), 1, 0.12, 0.02, 0.12, 0); }
            // While stunned the boss holds still horizontally and skips targeting and attacks.
            if (stunned > 0) { stunned--; method_18800(0, method_18798().field_1351, 0); if (field_6012 % 5 == 0) rune(world, method_73189().method_1031(0, 2.1, 0), 0.35); return; }
            if (players.isEmpty()) return;
            // players is non-empty here, so orElseThrow always finds the nearest one.
            class_3222 target = players.stream().min(java.util.Comparator.comparingDouble(this::method_5858)).orElseThrow();
            // Aims at where the target will be after 8 ticks of its current velocity.
            combatTicks++; class_243 prediction = target.method_73189().method_1019(target.method_18798().method_1021(8));
            class_243 delta = prediction.method_1020(method_73189());
            // Yaw from atan2(-x, z) in degrees: a delta of (0,0,1) gives 0 and (-1,0,0) gives 90.
            method_36456((float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350))); method_5847(method_36454()); method_5636(method_36454());
            double speed = phase() == 3 ? 0.095 : 0.075;
            // Moves along the flattened, normalized delta at 0.075 per tick, or 0.095 in phase 3,
            // keeping vertical velocity; inside 2.0 it stops horizontally.
            if (delta.method_37267() > 2.0) { class_243 step = new class_243(delta.field_1352, 0, delta.field_1350).method_1029().method_1021(speed); method_18800(step.field_1352, method_18798().field_1351, step.field_1350); }
            else method_18800(0, method_18798().field_1351, 0);
            // Hits for 7 when method_5858 to the target is under 6, then waits 30 ticks.
            if (method_5858(target) < 6 && meleeCooldown == 0) { triggerAnim("movement", "attack"); target.method_64397(world, method_48923().method_48812(this), 7); meleeCooldown = 30; }
            if (combatTicks % 120 == 1) whisperNeedles(target);
            // From phase 2, echoes are refreshed at 0 mod 220, marks land at 40 mod 140, and a
            // veil is scheduled at 80 mod 180 two blocks opposite the target's facing.
            if (phase() >= 2) { if (combatTicks % 220 == 0) summonEchoes(world);
                if (combatTicks % 140 == 40) marks.add(new Mark(target.method_73189(), target.method_5667()));
                if (combatTicks % 180 == 80 && veilDelay == 0) { class_243 backwards = class_243.method_1030(0, target.method_36454()).method_1021(-2.0); veilPosition = target.method_73189().method_1019(backwards); veilTarget = target.method_5667(); veilDelay = 20; chime(world, veilPosition); } }
            // Phase 3 adds a chain at 100 mod 240 when none is active and a ring at 160 mod 320
            // when none is running.
            if (phase() == 3) { if (combatTicks % 240 == 100 && chainedPlayer == null) startChain(world, target); if (combatTicks % 320 == 160 && ringTick < 0) { ringTick = 0; ringCenter = home; ringTouched.clear(); for (class_3222 p : players) p.method_7353(class_2561.method_43471("message.velrelin.final_verse"), true); } }
            // Leash: beyond 13 from home the boss is moved straight back to home.
            if (method_73189().method_1022(home) > 13) method_5859(home.field_1352, home.field_1351, home.field_1350);
        }
    }

    private boolean isOpponent(class_3222 p) { return p.method_5805() && !p.method_7325() && !p.method_56992(); }

    private void tickCopy(class_3218 world) {
        // The chained echo keeps at least 40 ticks of life, so the chain does not end by expiry
        // while it holds.
        if (role() == 1 && owner != null && world.method_66347(owner) instanceof BlindSeerEntity real && method_5667().equals(real.chainedEcho)) life = Math.max(life, 40);
        if (--life <= 0) { method_31472(); return; }
        if (owner != null && (!(world.method_66347(owner) instanceof BlindSeerEntity real) || !real.method_5805())) { method_31472(); return; }
        // Afterimages only hold still; they never move or attack.
        if (role() == 2) { method_18799(class_243.field_1353); return; }
        if (field_6012 % 4 == 0) world.method_65096(class_2398.field_11251, method_23317(), method_23318() + 0.8, method_23321(), 2, 0.15, 0.35, 0.15, 0);
        if (owner != null && world.method_66347(owner) instanceof BlindSeerEntity real) {
            // Echoes pick the nearest opponent within method_5858 256, using the boss's own
            // opponent test.
            class_3222 target = world.method_18766(p -> real.isOpponent(p) && p.method_5858(this) < 256).stream()
                    .min(java.util.Comparator.comparingDouble(this::method_5858)).orElse(null);
            if (target != null) { class_243 delta = target.method_73189().method_1020(method_73189());
                method_36456((float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350))); method_5847(method_36454());
                // Echoes close in at 0.065 per tick; inside 1.8 they hit for 4.2 once every 40
                // ticks.
                if (delta.method_37267() > 1.8) { class_243 step = new class_243(delta.field_1352, 0, delta.field_1350).method_1029().method_1021(0.065); method_18800(step.field_1352, method_18798().field_1351, step.field_1350); }
                else if (field_6012 % 40 == 0) target.method_64397(world, method_48923().method_48812(this), 4.2F); }
        }
    }

    /**
     * Returns null when the spawn fails, so callers must check it; the copy faces the boss's yaw
     * and starts with method_6033(18).
     */
    private BlindSeerEntity copy(class_3218 world, class_243 pos, int role, int lifetime) {
        BlindSeerEntity copy = new BlindSeerEntity(ModEntities.BLIND_SEER, world);
        copy.field_6011.method_12778(ROLE, role); copy.owner = method_5667(); copy.life = lifetime; copy.field_6194 = 0;
        copy.method_6033(18); copy.method_29495(pos); copy.method_36456(method_36454());
        if (world.method_8649(copy)) return copy; return null;
    }

    private void summonEchoes(class_3218 world) {
        // Drops UUIDs whose entity is absent or dead, then spawns up to two echoes at radius 4
        // around home, at angles 1.2 and -1.2 plus combatTicks; a failed spawn breaks the loop
        // instead of retrying forever.
        echoes.removeIf(id -> { class_1297 e = world.method_66347(id); return !(e instanceof BlindSeerEntity s) || !s.method_5805(); });
        while (echoes.size() < 2) { double angle = echoes.isEmpty() ? 1.2 : -1.2; class_243 pos = home.method_1031(Math.cos(angle + combatTicks) * 4, 0, Math.sin(angle + combatTicks) * 4);
            BlindSeerEntity echo = copy(world, pos, 1, 240); if (echo == null) break; echoes.add(echo.method_5667()); }
    }

    @Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // An afterimage never takes damage. A hit from an attacker on its right side (dot with the
        // right vector at least 0) clears the boss's charges and window, sets a 100-tick cooldown
        // and removes the afterimage.
        if (role() == 2) { if (owner != null && source.method_5529() instanceof class_1309 attacker && world.method_66347(owner) instanceof BlindSeerEntity real) {
                class_243 right = class_243.method_1030(0, method_36454() - 90f); if (attacker.method_73189().method_1020(method_73189()).method_1026(right) >= 0) { real.dodgeCharges = 0; real.dodgeWindow = 0; real.dodgeCooldown = 100; chime(world, method_73189()); method_31472(); } } return false; }
        // A damaged echo that is the chained one breaks the chain.
        if (role() == 1) { boolean damaged = super.method_64397(world, source, amount); if (damaged && owner != null && world.method_66347(owner) instanceof BlindSeerEntity real && method_5667().equals(real.chainedEcho)) real.breakChain(); return damaged; }
        // Counts as melee only when method_5526 and method_5529 are the same living entity.
        boolean melee = source.method_5529() instanceof class_1309 && source.method_5526() == source.method_5529();
        // Dodges such hits by sidestepping 1.8 to one side, or the other if blocked, leaving an
        // afterimage behind; if neither side is clear the damage applies. In phase 3 a dodge from
        // zero charges grants one charge for 60 ticks, so a second hit during the cooldown is also
        // dodged, dropping the charges back to 0.
        if (amount > 0 && melee && stunned == 0 && (dodgeCooldown == 0 || dodgeCharges > 0)) {
            class_243 old = method_73189(); class_243 side = class_243.method_1030(0, method_36454() + 90f).method_1021(1.8);
            if (!world.method_8587(this, method_5829().method_997(side))) side = side.method_1021(-1);
            if (world.method_8587(this, method_5829().method_997(side))) { method_5859(old.field_1352 + side.field_1352, old.field_1351, old.field_1350 + side.field_1350); copy(world, old, 2, phase() == 3 ? 100 : 45);
                if (dodgeCharges > 0) dodgeCharges--; else dodgeCharges = phase() == 3 ? 1 : 0; dodgeCooldown = 100; dodgeWindow = phase() == 3 ? 60 : 20; return false; }
        }
        return super.method_64397(world, source, amount);
    }

    /**
     * Fires three needles at yaw offsets -25, 0 and +25 degrees, speed 0.19, all homing on the
     * same target.
     */
    private void whisperNeedles(class_3222 target) {
        method_6104(class_1268.field_5808); triggerAnim("movement", "attack");
        for (int i = -1; i <= 1; i++) { class_243 direction = class_243.method_1030(0, method_36454() + i * 25).method_1021(0.19);
            needles.add(new Needle(method_33571(), direction, target.method_5667())); }
    }

    private void tickNeedles(class_3218 world) {
        Iterator<Needle> iterator = needles.iterator();
        // A needle ends after 120 ticks, or when its target is no longer a present opponent
        // player.
        while (iterator.hasNext()) { Needle n = iterator.next(); if (--n.life <= 0 || !(world.method_66347(n.target) instanceof class_3222 player) || !isOpponent(player)) { iterator.remove(); continue; }
            class_243 aim = player.method_73189().method_1031(0, 1, 0).method_1020(n.position).method_1029().method_1021(0.19);
            // Blends 93 percent of the current velocity with 7 percent toward the target's chest,
            // then renormalizes to 0.19, so speed is constant and turning is gradual.
            n.velocity = n.velocity.method_1021(0.93).method_1019(aim.method_1021(0.07)).method_1029().method_1021(0.19);
            class_243 end = n.position.method_1019(n.velocity);
            // Any block hit on the step segment removes the needle before it can damage.
            if (world.method_17742(new class_3959(n.position, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)).method_17783() != class_239.class_240.field_1333) { iterator.remove(); continue; }
            // Hits when the step segment crosses the target's box grown by 0.15, dealing 4.2 and a
            // 60-tick effect.
            line(world, n.position, end, 3); if (player.method_5829().method_1014(0.15).method_992(n.position, end).isPresent()) { player.method_64397(world, method_48923().method_48812(this), 4.2F); player.method_6092(new class_1293(class_1294.field_5909, 60, 0)); iterator.remove(); } else n.position = end; }
    }

    private void tickMarks(class_3218 world) {
        Iterator<Mark> iterator = marks.iterator();
        while (iterator.hasNext()) { Mark mark = iterator.next(); rune(world, mark.position.method_1031(0, 0.05, 0), 1.2); if (--mark.delay > 0) continue;
            line(world, mark.position, mark.position.method_1031(0, 7, 0), 45); chime(world, mark.position); class_1297 marked = world.method_66347(mark.target);
            // Evaded means the marked entity is absent or has moved more than 1.3 from the mark.
            boolean evaded = marked == null || marked.method_73189().method_1020(mark.position).method_37267() > 1.3;
            // Every opponent within 1.3 and less than 2.6 vertically takes 14, whoever was marked.
            for (class_3222 player : world.method_18766(p -> isOpponent(p) && p.method_73189().method_1020(mark.position).method_37267() <= 1.3 && Math.abs(p.method_23318() - mark.position.field_1351) < 2.6)) player.method_64397(world, method_48923().method_48812(this), 14);
            // An evaded mark strikes each echo for 10 instead.
            if (evaded) for (UUID id : List.copyOf(echoes)) if (world.method_66347(id) instanceof BlindSeerEntity echo) { line(world, echo.method_73189(), echo.method_73189().method_1031(0, 5, 0), 25); echo.method_64397(world, method_48923().method_48831(), 10); }
            iterator.remove(); }
    }

    private void tickVeil(class_3218 world) {
        // The position was fixed when scheduled, so the blink lands there even if the target has
        // moved.
        if (veilDelay <= 0) return; rune(world, veilPosition.method_1031(0, 0.05, 0), 0.5);
        if (--veilDelay == 0 && world.method_66347(veilTarget) instanceof class_3222 player && isOpponent(player)) {
            class_243 offset = veilPosition.method_1020(method_73189());
            // Blinks only if the boss's box fits at the spot, leaving a 40-tick afterimage and a
            // 12-tick melee delay.
            if (world.method_8587(this, method_5829().method_997(offset))) { copy(world, method_73189(), 2, 40); method_5859(veilPosition.field_1352, veilPosition.field_1351, veilPosition.field_1350); meleeCooldown = 12; }
        }
    }

    private void startChain(class_3218 world, class_3222 target) {
        summonEchoes(world);
        // Moves the first living echo that fits to two blocks along the target's facing; the chain
        // starts only on that success.
        for (UUID id : echoes) if (world.method_66347(id) instanceof BlindSeerEntity echo && echo.method_5805()) { class_243 position = target.method_73189().method_1019(class_243.method_1030(0, target.method_36454()).method_1021(2));
            if (world.method_8587(echo, echo.method_5829().method_997(position.method_1020(echo.method_73189())))) { echo.method_5859(position.field_1352, position.field_1351, position.field_1350); chainedPlayer = target.method_5667(); chainedEcho = id; target.method_7353(class_2561.method_43471("message.velrelin.fate_chain"), true); return; } }
    }

    private void tickChain(class_3218 world) {
        if (chainedPlayer == null) return;
        // Breaks when either end is absent, dead or no longer an opponent.
        if (!(world.method_66347(chainedPlayer) instanceof class_3222 player) || !isOpponent(player) || !(world.method_66347(chainedEcho) instanceof BlindSeerEntity echo) || !echo.method_5805()) { breakChain(); return; }
        line(world, player.method_73189().method_1031(0, 0.8, 0), echo.method_73189().method_1031(0, 0.8, 0), 18); class_243 delta = player.method_73189().method_1020(echo.method_73189());
        // Tether: beyond 3.5 the player is pulled to 3.3 from the echo on the same line, so a
        // player 5 away moves 1.7 closer, if the box fits.
        if (delta.method_37267() > 3.5) { class_243 point = echo.method_73189().method_1019(delta.method_1029().method_1021(3.3));
            if (world.method_8587(player, player.method_5829().method_997(point.method_1020(player.method_73189())))) player.method_5859(point.field_1352, point.field_1351, point.field_1350); }
    }

    private void breakChain() { chainedPlayer = null; chainedEcho = null; }

    private void tickRing(class_3218 world, List<class_3222> players) {
        // The radius stays 0.5 for 40 ticks as a warning, then grows 0.12 per tick; at tick 149 it
        // reaches 13.08 and the ring ends.
        if (ringTick < 0) return; ringTick++; double radius = ringTick <= 40 ? 0.5 : (ringTick - 40) * 0.12;
        if (radius > 13) { ringTick = -1; return; } rune(world, ringCenter.method_1031(0, 0.12, 0), radius);
        if (ringTick <= 40) return; for (class_3222 p : players) { if (ringTouched.contains(p.method_5667())) continue;
            // A player is resolved once, when within 0.45 of the expanding edge.
            double distance = p.method_73189().method_1020(ringCenter).method_37267(); if (Math.abs(distance - radius) > 0.45) continue; ringTouched.add(p.method_5667());
            // A player airborne more than 0.6 above the center stuns the boss for 100 ticks;
            // anyone else takes 16.8.
            if (!p.method_24828() && p.method_23318() > ringCenter.field_1351 + 0.6) { stunned = 100; dodgeCharges = 0; dodgeCooldown = 100; chime(world, method_73189()); p.method_7353(class_2561.method_43471("message.velrelin.fate_unwoven"), true); }
            else p.method_64397(world, method_48923().method_48812(this), 16.8F); }
    }

    private void floorSigils(class_3218 world) {
        // Six circles of radius 0.65 at 60-degree steps, 7 from home, each traced again with 12
        // points.
        for (int i = 0; i < 6; i++) { double angle = i * Math.PI / 3; rune(world, home.method_1031(Math.cos(angle) * 7, 0.03, Math.sin(angle) * 7), 0.65);
            for (int point = 0; point < 12; point++) { double arc = point * Math.PI / 6; world.method_65096(class_2398.field_11207, home.field_1352 + Math.cos(angle) * 7 + Math.cos(arc) * 0.65, home.field_1351 + 0.04, home.field_1350 + Math.sin(angle) * 7 + Math.sin(arc) * 0.65, 1, 0, 0, 0, 0); } }
    }

    /**
     * At least 16 points, otherwise 28 per unit of radius: radius 0.35 gives 16, 13 gives 364.
     */
    private void rune(class_3218 world, class_243 center, double radius) { int count = Math.max(16, (int) (radius * 28)); for (int i = 0; i < count; i++) { double angle = i * Math.PI * 2 / count; world.method_65096(GOLD, center.field_1352 + Math.cos(angle) * radius, center.field_1351, center.field_1350 + Math.sin(angle) * radius, 1, 0, 0, 0, 0); } }

    /**
     * Draws count+1 points, so both endpoints are included.
     */
    private void line(class_3218 world, class_243 from, class_243 to, int count) { class_243 step = to.method_1020(from).method_1021(1.0 / count); for (int i = 0; i <= count; i++) { class_243 p = from.method_1019(step.method_1021(i)); world.method_65096(GOLD, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0); } }

    private void chime(class_3218 world, class_243 position) { world.method_43128(null, position.field_1352, position.field_1351, position.field_1350, class_3417.field_26980, class_3419.field_15251, 0.7F, 0.7F); }

    /**
     * Only the boss adds viewers on tracking; removal applies to copies too.
     */
    @Override public void method_5837(class_3222 player) { super.method_5837(player); if (role() == 0) bossBar.method_14088(player); }
    @Override public void method_5742(class_3222 player) { super.method_5742(player); bossBar.method_14089(player); }
    @Override public void method_6078(class_1282 source) { super.method_6078(source); cleanup(); }

    /**
     * Copies drop nothing; the boss adds PREDICTION_BLINDFOLD only when causedByPlayer.
     */
    @Override protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        if (role() != 0) return; super.method_6099(world, source, causedByPlayer); if (causedByPlayer) method_5775(world, new class_1799(ModItems.PREDICTION_BLINDFOLD));
    }
    /**
     * If method_31486 holds, full cleanup runs; otherwise only the bar's viewers are cleared.
     */
    @Override public void method_5650(class_1297.class_5529 reason) { if (reason.method_31486()) cleanup(); else bossBar.method_14094(); super.method_5650(reason); }

    private void cleanup() {
        if (bossBar != null) bossBar.method_14094();
        // The boss discards its echoes, drops the chain and hands its UUID to
        // ArenaManager.teardown.
        if (role() == 0 && method_73183() instanceof class_3218 world) { for (UUID id : echoes) { class_1297 echo = world.method_66347(id); if (echo != null) echo.method_31472(); } echoes.clear(); breakChain(); ArenaManager.teardown(world, method_5667()); }
    }

    @Override protected class_3414 method_5994() { return role() == 0 ? class_3417.field_14644 : null; }
    @Override protected class_3414 method_6011(class_1282 source) { return class_3417.field_15223; }
    @Override protected class_3414 method_6002() { return class_3417.field_15153; }

    /**
     * Needles, marks, the veil, the chain, the ring and dodge state are not written, so they reset
     * on reload.
     */
    @Override protected void method_5652(class_11372 view) { super.method_5652(view); view.method_71465("SeerRole", role()); view.method_71465("SeerLife", life); view.method_71465("SeerCombat", combatTicks);
        if (owner != null) view.method_71468("SeerOwner", class_4844.field_25122, owner); if (home != null) { view.method_71463("SeerHomeX", home.field_1352); view.method_71463("SeerHomeY", home.field_1351); view.method_71463("SeerHomeZ", home.field_1350); }
        view.method_71465("SeerEchoCount", echoes.size()); for (int i = 0; i < echoes.size(); i++) view.method_71468("SeerEcho" + i, class_4844.field_25122, echoes.get(i)); }

    /**
     * lastPhase is taken from the loaded state, so loading does not fire a phase change. home
     * falls back to the current position, and at most two echo UUIDs return.
     */
    @Override protected void method_5749(class_11368 view) { super.method_5749(view); field_6011.method_12778(ROLE, view.method_71424("SeerRole", 0)); life = view.method_71424("SeerLife", 240); combatTicks = view.method_71424("SeerCombat", 0);
        owner = view.method_71426("SeerOwner", class_4844.field_25122).orElse(null); home = new class_243(view.method_71422("SeerHomeX", method_23317()), view.method_71422("SeerHomeY", method_23318()), view.method_71422("SeerHomeZ", method_23321()));
        lastPhase = phase(); echoes.clear(); for (int i = 0; i < Math.min(2, view.method_71424("SeerEchoCount", 0)); i++) view.method_71426("SeerEcho" + i, class_4844.field_25122).ifPresent(echoes::add); if (role() != 0) field_6194 = 0; }

    private static final class Needle { private class_243 position; private class_243 velocity; private final UUID target; private int life = 120; private Needle(class_243 position, class_243 velocity, UUID target) { this.position = position; this.velocity = velocity; this.target = target; } }
    private static final class Mark { private final class_243 position; private final UUID target; private int delay = 60; private Mark(class_243 position, UUID target) { this.position = position; this.target = target; } }
}
