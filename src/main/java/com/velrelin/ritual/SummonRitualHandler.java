/*
 * Runs a summon ritual at a focus block and cleans up after the boss dies. tryBeginRitual checks
 * three things in order: that rune items lie two blocks out from the focus in each listed
 * direction, that it is night, and that the player can pay 250 SE. Only when all three pass does
 * it use up the runes and call VelrelinSpawner. register hooks a death listener that tears down
 * the arena tracked under the dead entity's method_5667 and gives the tethered caster an umbral
 * binding effect.
 */
package com.velrelin.ritual;

import com.velrelin.VelrelinMod;
import com.velrelin.arena.ArenaManager;
import com.velrelin.effect.ModEffects;
import com.velrelin.entity.VelrelinEntity;
import com.velrelin.item.ModItems;
import com.velrelin.spawn.VelrelinSpawner;
import com.velrelin.util.LightUtil;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Handles the summon ritual and the Velrelin death event.
 * <p>
 * Spawning and arena setup live in {@link com.velrelin.spawn.VelrelinSpawner}.
 */
public final class SummonRitualHandler {
    private SummonRitualHandler() {
    }

    /**
     * Call once during mod setup, because each call adds another AFTER_DEATH listener.
     */
    public static void register() {
        // Track boss deaths to tear down arenas and grant the caster the umbral binding.
        ServerLivingEntityEvents.AFTER_DEATH.register((livingEntity, damageSource) -> {
            // Only Velrelin deaths are handled; other entities fall through untouched.
            if (livingEntity instanceof VelrelinEntity entity) {
                if (entity.method_73183() instanceof class_3218 serverWorld) {
                    // Keyed by the entity's method_5667 value, the same key VelrelinSpawner passes
                    // to ArenaManager.track.
                    ArenaManager.teardown(serverWorld, entity.method_5667());
                }

                // VelrelinSpawner tethers the caster before spawning; only a class_3222 caster
                // receives the binding, and any other caster gets nothing.
                if (entity.getTetheredCaster() instanceof class_3222 serverCaster) {
                    grantUmbralBinding(serverCaster);
                }
            }
        });

        VelrelinMod.LOGGER.info("[Velrelin] Registered ritual handler.");
    }

    /**
     * Entry point for performing the summon ritual.
     *
     * @param world      server world context
     * @param focusPos   position of the ritual focus block interacted with
     * @param player     player attempting the ritual
     * @return true if the ritual started, false otherwise
     */
    public static boolean tryBeginRitual(class_1937 world, class_2338 focusPos, class_1657 player) {
        // A non-server world or a null player ends the attempt silently, since there is no one to
        // send a message to.
        if (!(world instanceof class_3218 serverWorld) || player == null) {
            return false;
        }

        // Spending SE is the last check, so a ritual rejected for the pattern or for daylight
        // never costs SE.
        if (!checkRunePattern(serverWorld, focusPos)) {
            player.method_7353(class_2561.method_43471("ritual.velrelin.pattern_incomplete"), true);
            return false;
        }

        if (!LightUtil.isNight(world)) {
            player.method_7353(class_2561.method_43471("ritual.velrelin.daylight_weak"), true);
            return false;
        }

        // The instanceof test short-circuits, so a non-class_3222 player is told SE is
        // insufficient without spendSE being called; once spendSE returns true, the 250 SE is
        // already deducted.
        if (!(player instanceof class_3222 serverPlayer) || !VelrelinMod.spendSE(serverPlayer, 250)) {
            player.method_7353(class_2561.method_43471("ritual.velrelin.insufficient_se"), true);
            return false;
        }

        // Runes are consumed before the boss is summoned, so the same dropped items cannot satisfy
        // a second ritual.
        consumeRunes(serverWorld, focusPos);
        VelrelinSpawner.summon(serverWorld, focusPos, player);
        player.method_7353(class_2561.method_43471("ritual.velrelin.unveiled"), false);

        return true;
    }

    /**
     * Returns false at the first direction with no rune, so every direction in field_11062, each
     * offset two blocks from the centre, must hold one.
     */
    private static boolean checkRunePattern(class_3218 world, class_2338 center) {
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 candidate = center.method_10079(dir, 2);
            if (!hasRuneItemNearby(world, candidate)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasRuneItemNearby(class_3218 world, class_2338 pos) {
        // Any dropped SE_CAPACITY_RUNE item entity inside this box around pos counts, whatever its
        // stack size.
        class_238 box = new class_238(pos).method_1009(0.6, 0.6, 0.6);
        return !world.method_8390(class_1542.class, box,
                itemEntity -> itemEntity.method_6983().method_31574(ModItems.SE_CAPACITY_RUNE)).isEmpty();
    }

    /**
     * Repeats the offsets and box of checkRunePattern so the items it consumes are the ones the
     * check found.
     */
    private static void consumeRunes(class_3218 world, class_2338 center) {
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 candidate = center.method_10079(dir, 2);
            class_238 box = new class_238(candidate).method_1009(0.6, 0.6, 0.6);
            world.method_8390(class_1542.class, box,
                    itemEntity -> itemEntity.method_6983().method_31574(ModItems.SE_CAPACITY_RUNE))
                    .forEach(itemEntity -> {
                        // Every matching item entity in the box loses one item, so two separate
                        // rune drops at one spot both shrink, and a larger stack stays with the
                        // remainder.
                        class_1799 stack = itemEntity.method_6983();
                        stack.method_7934(1);
                        if (stack.method_7960()) {
                            itemEntity.method_31472();
                        }
                    });
        }
    }

    private static void grantUmbralBinding(class_3222 player) {
        // Skipping when the effect is already present avoids resetting it and repeating the
        // message.
        if (!player.method_6059(ModEffects.UMBRAL_BINDING)) {
            player.method_6092(new class_1293(ModEffects.UMBRAL_BINDING, -1, 0, false, false, true));
            player.method_7353(class_2561.method_43471("ritual.velrelin.binding_granted"), false);
        }
    }
}
