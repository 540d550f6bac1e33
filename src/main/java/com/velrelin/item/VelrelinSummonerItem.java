/*
 * Block-use summoner for the Velrelin. On a class_3218 world with a non-null player it calls
 * method_29199 with 13_000, then VelrelinSpawner.summon at the position above the clicked block,
 * then method_57008(1, player) on the stack. There is no check for an existing boss, and the stack
 * step follows the summon call without checking its outcome.
 */
package com.velrelin.item;

import com.velrelin.spawn.VelrelinSpawner;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_3218;

/** Sets the time to night and summons the Velrelin above the clicked block. */
public final class VelrelinSummonerItem extends class_1792 {

    public VelrelinSummonerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (context.method_8045().method_8608()) {
            return class_1269.field_5812;
        }
        if (!(context.method_8045() instanceof class_3218 world)) {
            return class_1269.field_5814;
        }

        class_1657 player = context.method_8036();
        if (player == null) {
            return class_1269.field_5814;
        }

        // The time is set before summon runs, so the spawner already sees the new time.
        world.method_29199(13_000);
        VelrelinSpawner.summon(world, context.method_8037().method_10084(), player);
        context.method_8041().method_57008(1, player);
        return class_1269.field_5812;
    }
}
