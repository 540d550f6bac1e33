/*
 * Wires the mod together at startup: onInitialize registers items, the client-to-server shadow
 * control payload and its receiver, effects, entities, the arena manager, the ritual handler and
 * commands, then hooks Fabric entity, living-entity and world-tick events. The hooks share state
 * only through strings in each entity's method_5752 set. "nephis_boss" marks the boss, and
 * "velrelin_nephis_initialized" makes its health top-up happen once. The "velrelin_white_flame"
 * marker, added by trackWhiteFlame, is read every world tick to keep burning and hurting the
 * entity. Damage and death hooks return false to cancel the event in their special cases and true
 * otherwise; the SE helpers only forward to SEManager.
 */
package com.velrelin;

import com.velrelin.arena.ArenaManager;
import com.velrelin.command.VelrelinCommands;
import com.velrelin.component.ChangingStarComponents;
import com.velrelin.effect.ModEffects;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.entity.ModEntities;
import com.velrelin.item.ModItems;
import com.velrelin.network.ShadowControlPayload;
import com.velrelin.ritual.SummonRitualHandler;
import com.velrelin.util.SEManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelrelinMod implements ModInitializer {

    public static final String MOD_ID = "velrelin";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[Velrelin] Unveiling...");

        // --- Registry bootstrapping ---
        ModItems.register();

        // Networking payload.
        PayloadTypeRegistry.playC2S().register(
                ShadowControlPayload.ID, ShadowControlPayload.CODEC);
        // The payload type must be registered before this receiver can decode it; the handler is
        // queued with server().execute so handleControl runs on the server thread rather than the
        // networking thread.
        ServerPlayNetworking.registerGlobalReceiver(ShadowControlPayload.ID, (payload, context) ->
                context.server().execute(() -> DetachedShadowEntity.handleControl(
                        context.player(), payload.flags(), payload.yaw(), payload.pitch())));

        ModEffects.register();
        ModEntities.register();

        // --- Managers & listeners ---
        ArenaManager.register();
        SummonRitualHandler.register();
        VelrelinCommands.register();

        // Bring Nephis to full health once, the first time her entity is loaded.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // The marker tag is added right after the health restore, so a boss that unloads and
            // loads again is not healed a second time.
            if (entity instanceof class_1309 living
                    && entity.method_5752().contains("nephis_boss")
                    && !entity.method_5752().contains("velrelin_nephis_initialized")) {
                living.method_6033(living.method_6063());
                entity.method_5780("velrelin_nephis_initialized");
            }
        });

        // Revival cancels the death only when every check passes: the player wears Changing Star
        // armor, is in the world returned by method_30002, it is day, and the once-per-use Revival
        // component accepts the attempt; any failed check returns true so the death proceeds
        // normally.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            if (!(entity instanceof class_3222 player)
                    || !ModItems.isWearingChangingStarArmor(player)) return true;
            net.minecraft.class_3218 world = player.method_51469();
            if (world != world.method_8503().method_30002()) return true;
            // floorMod keeps the result in 0..23999 even for negative time; for example 30000
            // gives 6000 (day), 13000 stays 13000 (night) and -1000 gives 23000 (night).
            long timeOfDay = Math.floorMod(world.method_8532(), 24000L);
            boolean day = timeOfDay < 12000L;
            if (!day) return true; // Revival only triggers during the day.
            ChangingStarComponents.Revival revival = ChangingStarComponents.REVIVAL.get(player);
            // tryUse is checked last so the revival charge is consumed only when the player is
            // actually eligible.
            if (!revival.tryUse(world.method_75003())) return true;
            player.method_6033(player.method_6063());
            player.method_5646();
            // The player's own white flame marker is removed so the end-of-tick burn loop stops
            // hurting the revived player.
            player.method_5738(VelrelinMod.MOD_ID + "_white_flame");
            world.method_65096(net.minecraft.class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 100, 1.8, 1.0, 1.8, 0.15);
            world.method_65096(net.minecraft.class_2398.field_11204, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 60, 1.5, 0.5, 1.5, 0.08);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), net.minecraft.class_3417.field_14931, net.minecraft.class_3419.field_15248, 1.0F, 1.2F);
            player.method_7353(net.minecraft.class_2561.method_43471("effect.velrelin.changing_star_revival"), true);
            // Every other living entity in the player's bounding box grown by 5 blocks takes 6
            // damage and is marked, so the world tick loop keeps burning it afterwards.
            for (class_1309 target : world.method_8390(class_1309.class, player.method_5829().method_1014(5.0), other -> other != player && other.method_5805())) {
                target.method_64397(world, player.method_48923().method_48831(), 6.0F);
                trackWhiteFlame(target);
            }
            // Returning false cancels the death; health was already restored above.
            return false;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // The drop is spawned only when the entity's world is a server world, since spawning
            // an item stack needs one.
            if (entity.method_5752().contains("nephis_boss")) {
                net.minecraft.class_1937 level = entity.method_73183();
                if (level instanceof net.minecraft.class_3218 world) {
                    entity.method_5775(world, new net.minecraft.class_1799(ModItems.WHITE_FLAME_SWORD));
                }
            }
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            class_1297 attacker = source.method_5529();
            // A player who is currently controlling a detached shadow takes no damage at all; this
            // check runs before the dodge and parry rolls so none of them fire for that player.
            if (entity instanceof class_3222 controlledPlayer && DetachedShadowEntity.isControlling(controlledPlayer)) {
                return false;
            }
            // The dodge needs the world's method_23886 check to pass, the shadow armor to be worn
            // and a method_43048(3) roll of zero; on success the hit is cancelled and the player
            // gets an action-bar message.
            if (entity instanceof class_3222 player && player.method_51469().method_23886() && ModItems.isWearingShadowArmor(player) && player.method_59922().method_43048(3) == 0) { player.method_7353(net.minecraft.class_2561.method_43471("effect.velrelin.shadow_dodge"), true); return false; } // Shadow armor dodge
            
            // Only hits from a player on the boss can be parried, when a method_43048(14) roll is
            // zero; the attacker gets a message and a sound, and the damage is cancelled.
            if (entity.method_5752().contains("nephis_boss") && playerOrNull(attacker) != null && entity.method_59922().method_43048(14) == 0) { var owner = playerOrNull(attacker); owner.method_7353(net.minecraft.class_2561.method_43470("Nephis's strike was parried!"), true); owner.method_51469().method_8396(null, owner.method_24515(), net.minecraft.class_3417.field_15016, net.minecraft.class_3419.field_15248, 1.0F, 1.4F); return false; }
            
            // Any damage caused by a living attacker under SHADOWBOUND is cancelled, whoever the
            // victim is.
            if (attacker instanceof class_1309 livingAttacker && livingAttacker.method_6059(ModEffects.SHADOWBOUND)) return false;
            
            return true;
        });

        // Runs once per world per tick over every loaded entity; dead or non-living entities are
        // skipped before any of the three effects below are applied.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            for (class_1297 entity : world.method_27909()) {
                if (!(entity instanceof class_1309 living) || !living.method_5805()) continue;
                // The field_5925 effect is reapplied for 240 ticks whenever it is missing, or
                // whenever it is not method_48559 and has under 220 ticks left; this refreshes it
                // about every 20 ticks so it never lapses while UMBRAL_BINDING lasts.
                if (living.method_6059(ModEffects.UMBRAL_BINDING)) { var effect = living.method_6112(net.minecraft.class_1294.field_5925); if (effect == null || (!effect.method_48559() && effect.method_5584() < 220)) living.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5925, 240, 0, false, false, false)); }
                
                // Repeats the ENTITY_LOAD initialization as a fallback for bosses that were never
                // seen by that event; the shared marker keeps the restore to one time.
                if (living.method_5752().contains("nephis_boss") && !living.method_5752().contains("velrelin_nephis_initialized")) {
                    living.method_6033(living.method_6063());
                    living.method_5780("velrelin_nephis_initialized");
                }
                
                if (!living.method_5752().contains(VelrelinMod.MOD_ID + "_white_flame")) continue;
                // When the method_5799 check passes, the marker is dropped and the entity
                // extinguished, ending the white flame for good until trackWhiteFlame is called
                // again.
                if (living.method_5799()) { living.method_5738(VelrelinMod.MOD_ID + "_white_flame"); living.method_5646(); continue; }
                
                // The burn is renewed every tick, while the extra 2 damage and particles land only
                // on ticks where field_6012 is a multiple of 20; for example 40 hits and 41 does
                // not.
                living.method_5639(2.0F); if (living.field_6012 % 20 == 0) { living.method_64397(world, living.method_48923().method_48831(), 2.0F); world.method_65096(net.minecraft.class_2398.field_11207, living.method_23317(), living.method_23318() + 0.8, living.method_23321(), 8, 0.3, 0.5, 0.3, 0.02); }
            }
        });

        LOGGER.info("[Velrelin] Bound.");
    }

    /**
     * Lets the parry check test and cast the attacker in one call; it returns null for any
     * non-player, including a null attacker.
     */
    private static class_3222 playerOrNull(class_1297 entity) {
        return entity instanceof class_3222 player ? player : null;
    }

    /**
     * Only adds the marker; the burning, damage and removal are all done by the world tick
     * handler.
     */
    public static void trackWhiteFlame(class_1309 entity) {
        entity.method_5780(MOD_ID + "_white_flame");
    }

    // --- SE helpers ---
    public static boolean spendSE(class_3222 player, int amount) {
        // The boolean result comes straight from SEManager.spend.
        return SEManager.spend(player, amount);
    }

    public static void addSE(class_3222 player, int amount) {
        SEManager.add(player, amount);
    }

    public static int getSE(class_3222 player) {
        return SEManager.get(player);
    }
}
