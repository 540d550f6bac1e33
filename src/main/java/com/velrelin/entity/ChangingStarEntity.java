/*
 * Runs a boss-style hostile entity that, on its first server tick, builds a ChangingStarArena at
 * its block position, sets home just above the arena centre and registers the arena with
 * ArenaManager. Each server tick after that works through a small state machine. `attack` holds
 * the running attack (0 for none, 1 to 5), attackTick advances it, and finish() ends it with a
 * recovery window followed by a cooldown. phase() is derived from method_6032() and decides which
 * attacks rotate in, the arena light level, weapon particles and a phase-3 heat aura that builds
 * over time. Cinder and FireRing objects sit in lists that are advanced every tick apart from the
 * attack in progress. cleanup() tears the arena down, and save and load write and rebuild the
 * heat, home and arena state.
 */
package com.velrelin.entity;

import com.velrelin.arena.ArenaManager;
import com.velrelin.arena.ChangingStarArena;
import com.velrelin.item.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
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
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.class_3959;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class ChangingStarEntity extends class_1588 implements GeoEntity {
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.changing_star.idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.changing_star.walk");
	private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.changing_star.attack");
	/**
	 * Dust particle drawn in tickStarFall to mark the landing disk around impact.
	 */
	private static final class_2390 SHADOW = new class_2390(0x17120F, 1.5F);

	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Title is two separately coloured text parts. Progress is set every tick in method_5773, and
	 * viewers are added or removed by their range from home.
	 */
	private final class_3213 bossBar = new class_3213(
			class_2561.method_43470("Changing ")
					.method_27694(style -> style.method_36139(0xFFFFFF))
					.method_10852(class_2561.method_43470("Star").method_27694(style -> style.method_36139(0xFF9D36))),
			class_1259.class_1260.field_5786, class_1259.class_1261.field_5795);
	/**
	 * Projectiles spawned by attack 3 and moved by tickCinders. Each is dropped on impact or when
	 * its life runs out.
	 */
	private final List<Cinder> cinders = new ArrayList<>();
	/**
	 * Expanding rings spawned by attack 4 and advanced by tickRings.
	 */
	private final List<FireRing> rings = new ArrayList<>();
	/**
	 * UUIDs already hit during the current attack-2 charge, so each player takes that hit once per
	 * charge. It is cleared whenever a new attack starts.
	 */
	private final Set<UUID> struck = new HashSet<>();

	/**
	 * Null until ensureArena or restoreArena creates it, so code outside the server tick checks
	 * for null.
	 */
	private ChangingStarArena arena;
	/**
	 * Arena centre plus half a block and one up. It is the leash point, the star-fall clamp origin
	 * and the player range origin.
	 */
	private class_243 home;
	/**
	 * Horizontal unit vector fixed when an attack starts; attack 2 charges along it.
	 */
	private class_243 direction = class_243.field_1353;
	/**
	 * Star-fall landing point, kept at home's Y.
	 */
	private class_243 impact;
	/**
	 * Position the star fall starts from, interpolated toward impact.
	 */
	private class_243 launch;
	/**
	 * 0 means no attack; 1 to 5 are the attack kinds, and 5 is the star fall run by tickStarFall.
	 */
	private int attack;
	private int attackTick;
	/**
	 * Ticks before the next attack may start. It only counts down when no attack and no recovery
	 * is running.
	 */
	private int cooldown = 40;
	/**
	 * Ticks of standing still after finish(). Reaching zero clears exposed.
	 */
	private int recovery;
	/**
	 * Compared with phase() each tick so that a phase change is announced once.
	 */
	private int lastPhase = 1;
	/**
	 * Counter that only grows; its value modulo the phase's attack count picks the next attack in
	 * rotation.
	 */
	private int pattern;
	/**
	 * Counts only phase-3 ticks that have players in range; heat gains one stack per 200 of them.
	 */
	private int heatTicks;
	/**
	 * Heat stacks, capped at 6, that scale the phase-3 aura burn.
	 */
	private int heat;
	/**
	 * Consecutive ticks with no players in range; at 1200 the entity calls method_31472.
	 */
	private int idleTicks;
	/**
	 * True only during the recovery that follows a star fall. While set, damage with a non-null
	 * method_5529 is doubled.
	 */
	private boolean exposed;

	public ChangingStarEntity(class_1299<? extends ChangingStarEntity> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 120;
		this.method_5971();
		this.method_5673(class_1304.field_6173, new class_1799(ModItems.WHITE_FLAME_SWORD));
	}

	/**
	 * The first value, 450, matches the divisor used for boss bar progress. phase() splits it in
	 * thirds: 297 and 148.5 are two thirds and one third of 450.
	 */
	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, 450.0)
				.method_26868(class_5134.field_23719, 0.29)
				.method_26868(class_5134.field_23721, 7.0)
				.method_26868(class_5134.field_23717, 40.0)
				.method_26868(class_5134.field_23718, 0.85);
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Loops WALK while moving and IDLE otherwise, with a 4-tick transition. The "attack"
		// animation plays only when tickAttack calls triggerAnim.
		controllers.add(new AnimationController<>("movement", 4,
				test -> test.setAndContinue(test.isMoving() ? WALK : IDLE))
				.triggerableAnim("attack", ATTACK));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.geoCache;
	}

	/**
	 * Thresholds are strict, so 298 gives 1, exactly 297 gives 2, and exactly 148.5 gives 3.
	 */
	public int phase() {
		return this.method_6032() > 297.0F ? 1 : this.method_6032() > 148.5F ? 2 : 3;
	}

	/**
	 * Gates the fire bonus on melee hits and the hand particles from phase 2 onward.
	 */
	public boolean weaponIgnited() {
		return this.phase() >= 2;
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// Everything below needs a server world and method_5805() to be true; otherwise only the
		// superclass tick runs.
		if (!(this.method_73183() instanceof class_3218 world) || !this.method_5805()) {
			return;
		}
		// Must run before any use of arena or home, since both are null on the very first tick.
		this.ensureArena(world);
		if (this.arena.hasFire(this.method_24515())) {
			this.method_5646();
		}
		this.arena.tick(world);
		// Clamped ratio against the 450 maximum; for example 225 gives 0.5.
		this.bossBar.method_5408(Math.max(0.0F, Math.min(1.0F, this.method_6032() / 450.0F)));

		// Targets are opponents whose offset from home has method_37267 under 22 and whose height
		// differs from home's by less than 16.
		List<class_3222> players = world.method_18766(p -> isOpponent(p)
				&& p.method_73189().method_1020(this.home).method_37267() < 22.0
				&& Math.abs(p.method_23318() - this.home.field_1351) < 16.0);
		// Every world player is checked, so anyone who has left range is removed from the bar.
		for (class_3222 player : world.method_18456()) {
			if (players.contains(player)) {
				this.bossBar.method_14088(player);
			} else {
				this.bossBar.method_14089(player);
			}
		}
		// lastPhase is updated first so that the light change, sound and messages happen once per
		// change.
		if (this.phase() != this.lastPhase) {
			this.lastPhase = this.phase();
			this.arena.illuminate(world, this.phase() == 2 ? 10 : 15);
			this.sound(world, class_3417.field_14970, 0.65F);
			for (class_3222 player : players) {
				player.method_7353(class_2561.method_43471("message.velrelin.star_phase_" + this.phase()), true);
			}
		}
		if (this.field_6012 % 5 == 0) {
			world.method_65096(class_2398.field_22247, this.home.field_1352, this.home.field_1351 + 2.0, this.home.field_1350, 12, 8.0, 2.0, 8.0, 0.0);
			if (this.weaponIgnited()) {
				// Point 0.6 blocks along yaw minus 35 degrees and 1 block up, where the ignited
				// weapon's particles appear.
				class_243 hand = this.method_73189().method_1019(directionFromYaw(this.method_36454() - 35.0F).method_1021(0.6)).method_1031(0.0, 1.0, 0.0);
				world.method_65096(class_2398.field_11240, hand.field_1352, hand.field_1351, hand.field_1350, 5, 0.1, 0.35, 0.1, 0.01);
			}
		}
		if (this.phase() == 3) {
			this.method_5646();
			if (this.field_6012 % 20 == 0) {
				// A 60-tick effect refreshed every 20 ticks, so it does not lapse between
				// refreshes.
				this.method_6092(new class_1293(class_1294.field_5904, 60, 1, false, false));
			}
			if (this.field_6012 % 3 == 0) {
				world.method_65096(class_2398.field_11207, this.method_23317(), this.method_23320() + 0.15, this.method_23321(), 3, 0.22, 0.12, 0.22, 0.015);
			}
			if (!players.isEmpty()) {
				// Heat rises every 200 counted ticks, so the cap of 6 is reached after 1200 ticks
				// with players present.
				if (++this.heatTicks % 200 == 0) {
					this.heat = Math.min(6, this.heat + 1);
					for (class_3222 player : players) {
						player.method_7353(class_2561.method_43469("message.velrelin.rising_heat", this.heat), true);
					}
				}
				// Every 20 ticks each target is hurt for 1 + heat × 0.5, for example 3.0 at heat
				// 4. Targets with water within radius 2 get method_5646 instead.
				if (this.heat > 0 && this.heatTicks % 20 == 0) {
					for (class_3222 player : players) {
						if (nearWater(world, player.method_73189(), 2)) {
							player.method_5646();
						} else {
							burn(world, player, 1.0F + this.heat * 0.5F, 1.0F);
						}
					}
				}
			}
		}
		// Cinders and rings keep moving and can still hit while the main attack logic returns
		// early below.
		this.tickCinders(world, players);
		this.tickRings(world, players);

		// With no targets the entity stops and drops any attack except the star fall, so a star
		// fall already under way still lands.
		if (players.isEmpty()) {
			this.method_5942().method_6340();
			if (this.attack != 5) {
				this.attack = 0;
			}
			if (++this.idleTicks >= 20 * 60) {
				this.method_31472();
			}
			if (this.attack == 5) {
				this.tickStarFall(world, players);
			}
			return;
		}
		this.idleTicks = 0;
		// orElseThrow cannot fail here because the empty case returned above.
		class_3222 target = players.stream().min(Comparator.comparingDouble(this::method_5858)).orElseThrow();
		class_243 delta = target.method_73189().method_1020(this.method_73189());
		// The charge and the star fall keep the facing they had at launch.
		if (this.attack != 2 && this.attack != 5) {
			this.face(delta);
		}
		// Leash: more than 10 from home teleports it back, except during the star fall, which
		// places the entity itself.
		if (this.attack != 5 && this.method_73189().method_1020(this.home).method_37267() > 10.0) {
			this.method_5859(this.home.field_1352, this.home.field_1351, this.home.field_1350);
		}

		// Recovery freezes horizontal motion and returns before the cooldown and attack selection,
		// so the cooldown set by finish() starts counting only after recovery ends.
		if (this.recovery > 0) {
			this.method_5942().method_6340();
			this.method_18800(0.0, this.method_18798().field_1351, 0.0);
			if (--this.recovery == 0) {
				this.exposed = false;
			}
			return;
		}
		if (this.attack != 0) {
			if (this.attack == 5) {
				this.tickStarFall(world, players);
			} else {
				this.tickAttack(world, target, players);
			}
			return;
		}
		if (this.cooldown > 0) {
			this.cooldown--;
		}
		// In phase 3, water within radius 1 makes it back off toward home at 0.14 per tick instead
		// of chasing.
		if (this.phase() == 3 && nearWater(world, this.method_73189(), 1)) {
			this.method_5942().method_6340();
			class_243 retreat = this.home.method_1020(this.method_73189()).method_1029().method_1021(0.14);
			this.method_18800(retreat.field_1352, this.method_18798().field_1351, retreat.field_1350);
		} else if (delta.method_37267() > 2.2) {
			this.method_5942().method_6335(target, this.phase() == 3 ? 1.15 : 1.0);
		} else {
			this.method_5942().method_6340();
		}
		if (this.cooldown > 0) {
			return;
		}

		// Phase 1 rotates attacks 1 and 2, phase 2 attacks 1 to 4, and phase 3 attacks 1 to 5. For
		// example, in phase 2 with pattern 6, choice is 2, which gives attack 3.
		int choice = this.pattern++ % (this.phase() == 1 ? 2 : (this.phase() == 2 ? 4 : 5));
		// In phase 3, a target with effect field_5918 limits the pick to attack 1 or 2, unless the
		// star fall came up. It uses the already incremented pattern.
		if (this.phase() == 3 && target.method_6059(class_1294.field_5918) && choice != 4) {
			choice = this.pattern % 2;
		}
		this.attack = choice + 1;
		// Attack 1 starts only within 3.4. Otherwise it retries after 8 ticks, and since pattern
		// has already advanced, the next rotation entry is used.
		if (this.attack == 1 && delta.method_37267() > 3.4) {
			this.attack = 0;
			this.cooldown = 8;
			return;
		}
		this.attackTick = 0;
		this.struck.clear();
		// Y is zeroed before normalizing so the charge stays level.
		this.direction = new class_243(delta.field_1352, 0.0, delta.field_1350).method_1029();
		this.method_5942().method_6340();
		if (this.attack == 5) {
			this.impact = target.method_73189();
			// A landing point with water within radius 1 is pulled 3 blocks toward home.
			if (nearWater(world, this.impact, 1)) {
				this.impact = this.impact.method_1019(this.home.method_1020(this.impact).method_1029().method_1021(3.0));
			}
			class_243 offset = this.impact.method_1020(this.home);
			// Clamps the landing to 8.5 blocks from home horizontally; an offset of (12, 0, 0)
			// becomes (8.5, 0, 0).
			if (offset.method_37267() > 8.5) {
				this.impact = this.home.method_1019(new class_243(offset.field_1352, 0.0, offset.field_1350).method_1029().method_1021(8.5));
			}
			this.impact = new class_243(this.impact.field_1352, this.home.field_1351, this.impact.field_1350);
			this.launch = this.method_73189();
			// Set for the flight and set back at landing and on load.
			this.method_5875(true);
			for (class_3222 player : players) {
				player.method_7353(class_2561.method_43471("message.velrelin.star_fall"), true);
			}
			this.sound(world, class_3417.field_14970, 0.5F);
		}
	}

	/**
	 * The first call builds the arena, moves the time, centres home and teleports there. Later
	 * calls only rebuild when the arena reports it is not built, as after restoreArena. Light is
	 * reapplied every tick at 5, 10 or 15 by phase.
	 */
	private void ensureArena(class_3218 world) {
		if (this.arena == null) {
			this.arena = new ChangingStarArena(world, this.method_24515());
			this.arena.build(world);
			// Jump to noon of the current day
			world.method_29199(Math.floorDiv(world.method_8532(), 24_000L) * 24_000L + 6_000L);
			this.home = new class_243(this.arena.center.method_10263() + 0.5, this.arena.center.method_10264() + 1.0, this.arena.center.method_10260() + 0.5);
			this.method_5859(this.home.field_1352, this.home.field_1351, this.home.field_1350);
			ArenaManager.track(this.method_5667(), this.arena);
		} else if (!this.arena.isBuilt()) {
			this.arena.build(world);
		}
		this.arena.illuminate(world, this.phase() == 1 ? 5 : (this.phase() == 2 ? 10 : 15));
	}

	/**
	 * attackTick is pre-incremented, so the first tick of any attack is 1.
	 */
	private void tickAttack(class_3218 world, class_3222 target, List<class_3222> players) {
		int tick = ++this.attackTick;
		if (this.attack == 1) {
			// Chases only during the first 31 ticks and only while method_5858 exceeds 4.
			if (tick < 32 && this.method_5858(target) > 4.0) {
				this.method_5942().method_6335(target, 1.2);
			}
			if (tick % 4 == 0) {
				this.arena.ignite(world, this.method_73189(), 35);
			}
			// Three swings at ticks 8, 20 and 32. A swing hits players within 3, less than 2 apart
			// in height, with method_6057 true, and whose direction from the entity has a dot
			// product above -0.2 with the facing, which covers the front and sides.
			if (tick == 8 || tick == 20 || tick == 32) {
				this.method_6104(class_1268.field_5808);
				this.triggerAnim("movement", "attack");
				this.sound(world, class_3417.field_14706, 1.15F);
				for (class_3222 player : players) {
					class_243 offset = player.method_73189().method_1020(this.method_73189());
					if (offset.method_37267() < 3.0 && Math.abs(offset.field_1351) < 2.0
							&& offset.method_1029().method_1026(directionFromYaw(this.method_36454())) > -0.2
							&& this.method_6057(player)) {
						// Fire adds 3 damage and method_5639(4), but only with the weapon ignited
						// and when the player lacks effect field_5918 and method_5799() is false.
						boolean fire = this.weaponIgnited() && !player.method_6059(class_1294.field_5918) && !player.method_5799();
						player.method_64397(world, this.method_48923().method_48812(this), fire ? 10.0F : 7.0F);
						if (fire) {
							player.method_5639(4.0F);
						}
					}
				}
			}
			if (tick >= 36) {
				this.finish(16, false);
			}
		} else if (this.attack == 2) {
			// Ticks 1 to 16 are a telegraph: particles mark 8 points along the charge line every 4
			// ticks.
			if (tick <= 16) {
				for (int i = 1; i <= 8; i++) {
					class_243 point = this.method_73189().method_1019(this.direction.method_1021(i)).method_1031(0.0, 0.1, 0.0);
					if (tick % 4 == 0) {
						world.method_65096(class_2398.field_11240, point.field_1352, point.field_1351, point.field_1350, 1, 0.05, 0.0, 0.05, 0.0);
					}
				}
			} else if (tick <= 28) {
				this.method_18800(this.direction.field_1352 * 0.8, this.method_18798().field_1351, this.direction.field_1350 * 0.8);
				this.arena.ignite(world, this.method_73189(), 40);
				for (class_3222 player : players) {
					if (!this.struck.contains(player.method_5667()) && this.method_5858(player) < 4.0 && this.method_6057(player)) {
						this.struck.add(player.method_5667());
						player.method_64397(world, this.method_48923().method_48812(this), 8.0F);
						burn(world, player, 3.0F, 4.0F);
					}
				}
				if (nearWater(world, this.method_73189(), 0)) {
					this.finish(24, false);
				}
			} else {
				this.finish(24, false);
			}
		} else if (this.attack == 3) {
			// At tick 12, five cinders fan out, turned by -0.44 to 0.44 in 0.22 steps around the
			// aim, at 0.45 per tick.
			if (tick == 12) {
				this.method_6104(class_1268.field_5808);
				this.triggerAnim("movement", "attack");
				this.sound(world, class_3417.field_14970, 1.0F);
				class_243 aim = target.method_33571().method_1020(this.method_33571()).method_1029();
				for (int i = -2; i <= 2; i++) {
					this.cinders.add(new Cinder(this.method_33571(), aim.method_1024(i * 0.22F).method_1021(0.45)));
				}
			}
			if (tick >= 25) {
				this.finish(16, false);
			}
		} else if (this.attack == 4) {
			if (tick == 10 || tick == 26 || tick == 42) {
				// Rings at ticks 10, 26 and 42 get rotations 0.75, 1.95 and 3.15, so their gaps do
				// not line up.
				this.rings.add(new FireRing(this.method_73189(), tick * 0.075));
				this.sound(world, class_3417.field_14833, 1.6F);
				this.method_6104(class_1268.field_5808);
				this.triggerAnim("movement", "attack");
			}
			if (tick >= 48) {
				this.finish(20, false);
			}
		}
	}

	private void tickStarFall(class_3218 world, List<class_3222> players) {
		int tick = ++this.attackTick;
		this.method_5942().method_6340();
		this.method_18799(class_243.field_1353);
		// The flight lasts 40 ticks. Height follows sin(progress × π) × 6, peaking at 6 blocks at
		// tick 20 and returning to 0 on landing.
		double progress = Math.min(1.0, tick / 40.0);
		class_243 position = this.launch.method_1019(this.impact.method_1020(this.launch).method_1021(progress));
		double height = Math.sin(progress * Math.PI) * 6.0;
		this.method_5859(position.field_1352, position.field_1351 + height, position.field_1350);
		if (tick % 2 == 0) {
			for (int i = 0; i < 90; i++) {
				double angle = (Math.PI * 2.0 * i) / 90.0;
				// Every third of the 90 points sits on the 4.5 rim to draw the outline. The rest
				// land at fractions of the radius from (i % 13) / 13 and scatter inside.
				double radius = i % 3 == 0 ? 4.5 : 4.5 * (i % 13) / 13.0;
				world.method_65096(SHADOW, this.impact.field_1352 + Math.cos(angle) * radius, this.impact.field_1351 + 0.06, this.impact.field_1350 + Math.sin(angle) * radius, 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
		if (tick < 40) {
			return;
		}
		this.method_5875(false);
		this.field_6017 = 0.0;
		blastVisual(world, this.impact);
		for (class_3222 player : players) {
			double dist = player.method_73189().method_1020(this.impact).method_1033();
			// Damage falls off as 20 − 2 × dist inside 4.5; a player 2 away takes 16. Every player
			// in the list gets the exposed message, including those outside the blast.
			if (dist < 4.5 && this.method_6057(player)) {
				player.method_64397(world, this.method_48923().method_48812(this), (float) (20.0 - dist * 2.0));
				burn(world, player, 4.0F, 5.0F);
			}
			player.method_7353(class_2561.method_43471("message.velrelin.star_exposed"), true);
		}
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				// Ignites a rough disk: (3, 1) with 10 is included, while (3, 2) with 13 and the
				// corners are not.
				if (x * x + z * z < 12) {
					this.arena.ignite(world, this.impact.method_1031(x, 0.0, z), 40);
				}
			}
		}
		// The 80-tick recovery is the only one with exposed set.
		this.finish(80, true);
	}

	private void tickCinders(class_3218 world, List<class_3222> players) {
		Iterator<Cinder> iterator = this.cinders.iterator();
		while (iterator.hasNext()) {
			Cinder cinder = iterator.next();
			class_243 end = cinder.position.method_1019(cinder.velocity);
			// Each step first ray-casts blocks from the current position to the next one. If
			// nothing is hit, it tests each player's box, grown by 0.2, against the same segment.
			class_239 hit = world.method_17742(new class_3959(cinder.position, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1347, this));
			boolean impact = hit.method_17783() != class_239.class_240.field_1333;
			class_243 point = impact ? hit.method_17784() : end;
			if (!impact) {
					for (class_3222 player : players) {
						Optional<class_243> ray = player.method_5829().method_1014(0.2).method_992(cinder.position, end);
						if (ray.isPresent()) {
							point = ray.get();
							impact = true;
							break;
						}
					}
			}
			world.method_65096(class_2398.field_11240, point.field_1352, point.field_1351, point.field_1350, 5, 0.1, 0.1, 0.1, 0.01);
			world.method_65096(class_2398.field_11251, point.field_1352, point.field_1351, point.field_1350, 2, 0.06, 0.06, 0.06, 0.0);
			if (impact) {
				blastVisual(world, point);
				for (class_3222 player : players) {
					// Splash damage is measured from 0.8 above each player's position to the
					// impact point, within 2.5.
					if (player.method_73189().method_1031(0.0, 0.8, 0.0).method_1020(point).method_1033() < 2.5) {
						burn(world, player, 8.0F, 4.0F);
					}
				}
				this.arena.ignite(world, point, 35);
				iterator.remove();
			} else if (--cinder.life <= 0) {
				iterator.remove();
			} else {
				cinder.position = end;
			}
		}
	}

	private void tickRings(class_3218 world, List<class_3222> players) {
		Iterator<FireRing> iterator = this.rings.iterator();
		while (iterator.hasNext()) {
			FireRing ring = iterator.next();
			// Radius grows by 0.23 per tick, so a ring is removed at tick 44, when the radius is
			// about 10.12.
			double radius = ++ring.tick * 0.23;
			if (radius > 10.0) {
				iterator.remove();
				continue;
			}
			for (int i = 0; i < 100; i++) {
				double angle = Math.PI * 2.0 * i / 100.0;
				if (ring.gap(angle)) {
					continue;
				}
				class_243 point = ring.center.method_1031(Math.cos(angle) * radius, 0.08, Math.sin(angle) * radius);
				if (ring.tick % 2 == 0) {
					world.method_65096(class_2398.field_11240, point.field_1352, point.field_1351, point.field_1350, 1, 0.0, 0.06, 0.0, 0.0);
				}
				// Floor fire is placed every 5 ticks at every third of the 100 sample points.
				if (ring.tick % 5 == 0 && i % 3 == 0) {
					this.arena.ignite(world, point, 18);
				}
			}
			for (class_3222 player : players) {
				class_243 offset = player.method_73189().method_1020(ring.center);
				// A player is hit when within 0.45 of the ring's radius, between -1 and 0.65 in
				// height, and outside a gap. hit.add returns false for a repeat, so each ring
				// hurts each player once.
				if (Math.abs(offset.method_37267() - radius) < 0.45 && offset.field_1351 < 0.65 && offset.field_1351 > -1.0 && !ring.gap(Math.atan2(offset.field_1350, offset.field_1352)) && ring.hit.add(player.method_5667())) {
					burn(world, player, 7.0F, 3.0F);
				}
			}
		}
	}

	/**
	 * Shared exit for every attack. The cooldown of 12 only starts counting once the recovery has
	 * run out.
	 */
	private void finish(int ticks, boolean exposed) {
		this.attack = 0;
		this.recovery = ticks;
		this.cooldown = 12;
		this.exposed = exposed;
		this.method_5942().method_6340();
		this.method_18800(0.0, this.method_18798().field_1351, 0.0);
	}

	/**
	 * Does nothing when method_5799() is true or effect field_5918 is present; otherwise it
	 * applies damage and method_5639 for the given seconds.
	 */
	private void burn(class_3218 world, class_3222 player, float amount, float seconds) {
		if (!player.method_5799() && !player.method_6059(class_1294.field_5918)) {
			player.method_64397(world, this.method_48923().method_48813(), amount);
			player.method_5639(seconds);
		}
	}

	/**
	 * Scans a box radius wide on X and Z and one block up and down; radius 0 checks a 1×3×1 column
	 * and radius 2 checks 75 positions. Returns on the first fluid matching field_15517.
	 */
	public static boolean nearWater(class_1937 world, class_243 position, int radius) {
		class_2338 center = class_2338.method_49638(position);
		for (class_2338 pos : class_2338.method_10097(center.method_10069(-radius, -1, -radius), center.method_10069(radius, 1, radius))) {
			if (world.method_8316(pos).method_15767(class_3486.field_15517)) {
				return true;
			}
		}
		return false;
	}

	private boolean isOpponent(class_3222 player) {
		return player.method_5805() && !player.method_7325() && !player.method_56992();
	}

	private void face(class_243 delta) {
		// Inverse of directionFromYaw: a delta of (0, 0, 1) gives yaw 0, which maps back to (0, 0,
		// 1). The same yaw is copied to method_5847 and method_5636.
		this.method_36456((float) Math.toDegrees(Math.atan2(-delta.field_1352, delta.field_1350)));
		this.method_5847(this.method_36454());
		this.method_5636(this.method_36454());
	}

	/**
	 * Horizontal unit vector for a yaw in degrees; for example, 90 gives (-1, 0, 0).
	 */
	private static class_243 directionFromYaw(float yaw) {
		double radians = Math.toRadians(yaw);
		return new class_243(-Math.sin(radians), 0.0, Math.cos(radians));
	}

	private void sound(class_3218 world, class_3414 sound, float pitch) {
		world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), sound, class_3419.field_15251, 1.0F, pitch);
	}

	private void blastVisual(class_3218 world, class_243 position) {
		world.method_65096(class_2398.field_11236, position.field_1352, position.field_1351 + 0.3, position.field_1350, 5, 0.6, 0.3, 0.6, 0.0);
		world.method_65096(class_2398.field_11240, position.field_1352, position.field_1351 + 0.3, position.field_1350, 60, 1.3, 0.5, 1.3, 0.08);
		// The sound takes field_6012 as its seed argument.
		world.method_8465(null, position.field_1352, position.field_1351, position.field_1350, class_3417.field_15152, class_3419.field_15251, 1.0F, 1.2F, this.field_6012);
	}

	@Override
	public boolean method_5753() {
		return this.phase() == 3 || super.method_5753();
	}

	@Override
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		// Sources tagged field_42246 are ignored in phase 3 or while the entity's block has arena
		// fire. The null check on arena matters because damage can arrive before the first tick.
		if (source.method_48789(class_8103.field_42246) && (this.phase() == 3 || (this.arena != null && this.arena.hasFire(this.method_24515())))) {
			return false;
		}
		// While exposed, damage whose method_5529 is non-null is doubled; for example, 6 becomes
		// 12.
		return super.method_64397(world, source, this.exposed && source.method_5529() != null ? amount * 2.0F : amount);
	}

	@Override
	protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
		// Drops the sword and five fragments only when causedByPlayer is true.
		if (causedByPlayer) {
			this.method_5775(world, new class_1799(ModItems.WHITE_FLAME_SWORD));
			this.method_5775(world, new class_1799(ModItems.CHANGING_FRAGMENT, 5));
		}
	}

	@Override
	public void method_6078(class_1282 source) {
		super.method_6078(source);
		this.cleanup();
	}

	@Override
	public void method_5650(class_1297.class_5529 reason) {
		// Only removals where method_31486() is true tear the arena down. Other removals clear the
		// boss bar viewers and leave the arena in place.
		if (reason.method_31486()) {
			this.cleanup();
		} else {
			this.bossBar.method_14094();
		}
		super.method_5650(reason);
	}

	/**
	 * The arena is only torn down in a server world and only if one exists. ArenaManager is told
	 * before the arena itself is torn down.
	 */
	private void cleanup() {
		if (this.bossBar != null) {
			this.bossBar.method_14094();
		}
		if (this.method_73183() instanceof class_3218 world && this.arena != null) {
			ArenaManager.teardown(world, this.method_5667());
			this.arena.teardown(world);
		}
	}

	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		this.bossBar.method_14088(player);
	}

	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		this.bossBar.method_14089(player);
	}

	@Override
	protected class_3414 method_5994() {
		return class_3417.field_14993;
	}

	@Override
	protected class_3414 method_6011(class_1282 source) {
		return class_3417.field_14842;
	}

	@Override
	protected class_3414 method_6002() {
		return class_3417.field_14580;
	}

	@Override
	protected void method_5652(class_11372 view) {
		// Home and the arena are written only when both exist, so an entity saved before its first
		// tick stores heat alone.
		super.method_5652(view);
		view.method_71465("StarHeat", this.heat);
		view.method_71465("StarHeatTicks", this.heatTicks);
		if (this.home != null && this.arena != null) {
			view.method_71463("StarHomeX", this.home.field_1352);
			view.method_71463("StarHomeY", this.home.field_1351);
			view.method_71463("StarHomeZ", this.home.field_1350);
			this.arena.write(view);
		}
	}

	@Override
	protected void method_5749(class_11368 view) {
		super.method_5749(view);
		// Heat is clamped to 0 to 6 on load, whatever was stored.
		this.heat = Math.max(0, Math.min(6, view.method_71424("StarHeat", 0)));
		this.heatTicks = view.method_71424("StarHeatTicks", 0);
		// Syncing lastPhase stops a load from announcing a phase change. Resetting attack and
		// method_5875 cancels any attack or star fall that was under way.
		this.lastPhase = this.phase();
		this.attack = 0;
		this.method_5875(false);
		// StarHomeY defaults to NaN, so a missing home means no arena is restored and ensureArena
		// builds a new one on the next tick.
		if (this.method_73183() instanceof class_3218 world && !Double.isNaN(view.method_71422("StarHomeY", Double.NaN))) {
			this.restoreArena(view, world);
		}
	}

	private void restoreArena(class_11368 view, class_3218 world) {
		// Each home axis falls back to the entity's own coordinate when its key is absent.
		this.home = new class_243(view.method_71422("StarHomeX", this.method_23317()), view.method_71422("StarHomeY", this.method_23318()), view.method_71422("StarHomeZ", this.method_23321()));
		this.arena = new ChangingStarArena(world, class_2338.method_49638(this.home));
		this.arena.read(view, world);
		ArenaManager.track(this.method_5667(), this.arena);
	}

	private static final class Cinder {
		private class_243 position;
		private final class_243 velocity;
		/**
		 * Ticks left before the cinder is dropped without impact.
		 */
		private int life = 70;

		private Cinder(class_243 position, class_243 velocity) {
			this.position = position;
			this.velocity = velocity;
		}
	}

	private static final class FireRing {
		private final class_243 center;
		private final double rotation;
		/**
		 * Players this ring has already hurt.
		 */
		private final Set<UUID> hit = new HashSet<>();
		/**
		 * Ticks since spawn; it drives both the radius and the particle timing.
		 */
		private int tick;

		private FireRing(class_243 center, double rotation) {
			this.center = center;
			this.rotation = rotation;
		}

		// Three evenly spaced openings in the ring, offset by its rotation
		private boolean gap(double angle) {
			// Wraps 3 × (angle − rotation) into −π..π. A gap is 0.48 / 3 = 0.16 radians either
			// side of each opening centre, about 18 degrees wide, or about five of the hundred
			// sample points.
			double sector = Math.atan2(Math.sin(3.0 * (angle - this.rotation)), Math.cos(3.0 * (angle - this.rotation)));
			return Math.abs(sector) < 0.48;
		}
	}
}
