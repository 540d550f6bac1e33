/*
 * Right-click handler that calls UmbralBindingEffect.tryEclipseStep with the player's method_5715
 * value, once the world fails method_8608 and the user is a class_3222. There are two routes. A
 * player owning a DetachedShadowEntity steps without any cooldown check on the stack, and then
 * gets a cooldown from scaledCooldown whatever the step returns. Otherwise the player needs
 * UMBRAL_BINDING and a stack not flagged by method_7904, and tryEclipseStep's boolean decides
 * field_5812 or field_5814.
 */
package com.velrelin.item;

import com.velrelin.effect.ModEffects;
import com.velrelin.effect.UmbralBindingEffect;
import com.velrelin.entity.DetachedShadowEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Performs an Eclipse Step when the player owns a detached shadow or has Umbral Binding. */
public class ShardOfVelrelinItem extends class_1792 {

    /**
     * This is the base value passed to UmbralBindingEffect.scaledCooldown, not a cooldown applied
     * directly; only the shadow route starts a cooldown in this class.
     */
    public static final int COOLDOWN_TICKS = 240;

    public ShardOfVelrelinItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(user instanceof class_3222 player)) {
            return class_1269.field_5811;
        }

        // The shadow route comes first, so an owned shadow works even without UMBRAL_BINDING and
        // even while the stack is flagged by method_7904.
        if (DetachedShadowEntity.findOwned(player) != null) {
            UmbralBindingEffect.tryEclipseStep(player, player.method_5715());
            player.method_7357().method_62835(stack, UmbralBindingEffect.scaledCooldown(player, COOLDOWN_TICKS));
            return class_1269.field_5812;
        }
        if (!player.method_6059(ModEffects.UMBRAL_BINDING)) {
            player.method_7353(class_2561.method_43471("item.velrelin.shard_of_velrelin.unbound"), true);
            return class_1269.field_5814;
        }
        // This route starts no cooldown of its own after stepping.
        if (player.method_7357().method_7904(stack)) {
            return class_1269.field_5814;
        }
        return UmbralBindingEffect.tryEclipseStep(player, player.method_5715())
                ? class_1269.field_5812 : class_1269.field_5814;
    }
}
