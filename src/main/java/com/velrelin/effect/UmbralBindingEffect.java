package com.velrelin.effect;

import com.velrelin.VelrelinMod;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.util.LightUtil;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4081;

/**
 * While it runs, Eclipse Step can detach the player's shadow. Using it again
 * while the shadow is out recalls it.
 *
 * Eclipse Step is cheaper the darker it is, and its cooldown is shorter the
 * darker it is -- which is why {@link #scaledCooldown} exists.
 */
public class UmbralBindingEffect extends class_1291 {

    /** Base Eclipse Step cost, scaled by (1.4 - darkness). */
    public static final int BASE_SE_COST = 40;

    public UmbralBindingEffect() {
        super(class_4081.field_18271, 0x2B1B3D);
    }

    /**
     * Recalls a shadow that is already out, otherwise sends one out from the
     * player's position.
     *
     * @param bindMode the bind mode handed to the new shadow
     * @return true if a shadow was recalled or sent out; false otherwise
     */
    public static boolean tryEclipseStep(class_3222 player, boolean bindMode) {
        if (player.method_31481()) {
            return false;
        }
        class_3218 world = player.method_51469();

        // An out shadow is recalled.
        DetachedShadowEntity shadow = DetachedShadowEntity.findOwned(player);
        // Recall comes before the light and SE checks, so an out shadow can be recalled even in
        // bright light or with no SE.
        if (shadow != null) {
            shadow.method_31472();
            player.method_6016(ModEffects.SHADOW_DETACHED);
            player.method_7353(class_2561.method_43471("effect.velrelin.shadow_recalled"), true);
            return true;
        }

        // Too bright for a shadow to detach.
        float darkness = LightUtil.darknessFactor(world, player);
        // Refuses before any SE is spent.
        if (darkness < 0.15F) {
            player.method_7353(class_2561.method_43471("effect.velrelin.umbral_binding.too_bright"), true);
            return false;
        }

        // Up-front SE cost, cheaper in the dark.
        int seCost = Math.round(BASE_SE_COST * (1.4F - darkness));
        if (!VelrelinMod.spendSE(player, seCost)) {
            player.method_7353(class_2561.method_43471("effect.velrelin.umbral_binding.no_se"), true);
            return false;
        }

        // Applied before the spawn; a failed spawn removes it again below.
        player.method_6092(new class_1293(ModEffects.SHADOW_DETACHED,
                -1, 0, false, false, true));
        DetachedShadowEntity shadowEntity = new DetachedShadowEntity(
                player, world, player.method_73189());
        shadowEntity.setBindMode(bindMode);
        if (!world.method_8649(shadowEntity)) {
            // Spawn failed: undo the effect; the SE stays spent.
            player.method_6016(ModEffects.SHADOW_DETACHED);
            return false;
        }
        return true;
    }

    /**
     * The brighter it is, the longer the cooldown; never below 20 ticks.
     */
    public static int scaledCooldown(class_3222 player, int baseCooldownTicks) {
        float darkness = LightUtil.darknessFactor(player.method_51469(), player);
        // Example with base 100: darkness 0 gives 160 ticks, darkness 1.0 gives round(100 * 0.5) =
        // 50. The floor of 20 only matters for small bases.
        return Math.max(20, Math.round(baseCooldownTicks * (1.6F - 1.1F * darkness)));
    }
}
