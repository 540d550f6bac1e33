/*
 * Head-slot item whose effect lives in Fabric event callbacks rather than in item overrides. An
 * item, block or entity use with the field_5808 hand arms the player's FORESIGHT component. This
 * happens only while the blindfold is worn and its stack is not flagged by method_7904. The
 * ALLOW_DAMAGE listener then spends that state to cancel one qualifying hit by shifting the player
 * sideways. The component links the two paths: arm() is called on use, while the damage path reads
 * isArmed() and calls consume() only when a dodge succeeds.
 */
package com.velrelin.item;

import com.velrelin.component.ChangingStarComponents;
import com.velrelin.entity.BlindSeerEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_10192;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9334;

/**
 * Worn blindfold: using the main hand arms foresight, and the next hit from an attacker in view
 * is dodged by stepping sideways.
 */
public final class PredictionBlindfoldItem extends class_1792 {

    /**
     * The constructor adds a field_54196 component built by class_10192 for field_6169. It uses
     * the class_1740.field_7892 comp_2300 value, the same one the PREDICTION material uses.
     */
    public PredictionBlindfoldItem(class_1792.class_1793 settings) {
        super(settings.method_57349(
                class_9334.field_54196,
                class_10192.method_64202(class_1304.field_6169)
                        .method_64205(class_1740.field_7892.comp_2300())
                        .method_64203()
        ));
    }

    /**
     * Shared by all three use callbacks. Any failed condition returns field_5811 so the event
     * carries on normally. When all pass, field_5812 is returned on both sides, but arm() is
     * called only where method_8608 is false.
     */
    private static class_1269 activate(class_1657 player, class_1268 hand) {
        class_1799 blindfold = player.method_6118(class_1304.field_6169);
        if (hand != class_1268.field_5808
                || player.method_7325()
                || !blindfold.method_31574(ModItems.PREDICTION_BLINDFOLD)
                || player.method_7357().method_7904(blindfold)) {
            return class_1269.field_5811;
        }
        if (!player.method_73183().method_8608()) {
            ChangingStarComponents.FORESIGHT
                    .get(player)
                    .arm();
        }
        return class_1269.field_5812;
    }

    public static void register() {
        // The world each callback supplies is ignored; activate reads the world from the player
        // instead.
        UseItemCallback.EVENT.register((player, world, hand) -> activate(player, hand));
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> activate(player, hand));
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> activate(player, hand));

        // Returning false cancels the hit. Only players wearing the blindfold with foresight armed,
        // hit by a living attacker they can see, can dodge.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Targets that are not class_3222 players, and amounts of zero or less, pass through
            // untouched and leave foresight as it was.
            if (!(entity instanceof class_3222 player) || amount <= 0) return true;
            ChangingStarComponents.Foresight foresight =
                    ChangingStarComponents.FORESIGHT.get(player);
            if (!foresight.isArmed()
                    || !player.method_6118(class_1304.field_6169).method_31574(ModItems.PREDICTION_BLINDFOLD)) return true;
            // Without a method_5529 entity, or when that entity fails method_5805 or the player's
            // method_6057 check, the hit lands and foresight stays armed for a later hit.
            class_1297 attacker = source.method_5529();
            if (attacker == null || !attacker.method_5805() || !player.method_6057(attacker)) {
                return true;
            }

            // sourceDirection is normalized and the look vector is taken as unit length, so
            // method_1026 gives the cosine of the angle between them. An attacker 45° off gives
            // about 0.71 and is dodged; one 90° off gives 0 and is not.
            class_243 sourceDirection = attacker.method_33571().method_1020(player.method_33571()).method_1029();
            class_243 facing = player.method_5828(1F);
            if (facing.method_1026(sourceDirection) < 0.5D) {
                return true; // The attacker is more than 60 degrees away from where the player looks.
            }

            class_3218 world = player.method_51469();
            class_243 oldPosition = player.method_73189();
            // method_1030 with yaw + 90 points to one side of the player, and scaling by 1.5 gives
            // the first offset. If the shifted box fails method_8587, the offset is negated to try
            // the other side. If both fail, the hit lands and foresight is not consumed.
            class_243 side = class_243.method_1030(0F, player.method_36454() + 90F).method_1021(1.5D);
            if (!world.method_8587(player, player.method_5829().method_997(side))) {
                side = side.method_1021(-1D);
            }
            if (!world.method_8587(player, player.method_5829().method_997(side))) {
                return true;
            }

            // oldPosition was captured before the move, so the afterimage and particles appear
            // where the player stood, while the sound uses method_24515 after the move. Only x and
            // z change; y stays the same.
            foresight.consume();
            BlindSeerEntity.afterimage(world, oldPosition, player.method_36454());
            player.method_5859(oldPosition.field_1352 + side.field_1352, oldPosition.field_1351,
                    oldPosition.field_1350 + side.field_1350);
            // Each successful dodge calls method_7970 with 1 on the worn blindfold.
            player.method_6118(class_1304.field_6169).method_7970(1, player, class_1304.field_6169);
            world.method_65096(class_2398.field_11204, oldPosition.field_1352,
                    oldPosition.field_1351 + 0.8D, oldPosition.field_1350, 15, 0.2D, 0.5D, 0.2D, 0.01D);
            world.method_8396(null, player.method_24515(), class_3417.field_26980,
                    class_3419.field_15248, 0.6F, 1.4F);
            player.method_7353(class_2561.method_43471("message.velrelin.prediction_dodged"), true);
            return false;
        });
    }
}
