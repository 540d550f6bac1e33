/*
 * Block-use handler that spawns one Changing Star centered on top of the clicked block. It acts
 * only on a class_3218 world with a non-null user that fails method_7325. It refuses while any
 * Changing Star passing method_5805 is within 48 of the player's box. Unlike the Cassia summoner
 * it builds no arena, and it calls method_57008(1, player) on the stack only after method_8649
 * accepts the entity.
 */
package com.velrelin.item;

import com.velrelin.entity.ChangingStarEntity;
import com.velrelin.entity.ModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/** Spawns the Changing Star above the clicked block. */
public final class ChangingStarSummonerItem extends class_1792 {

    public ChangingStarSummonerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (context.method_8045().method_8608()) return class_1269.field_5812;
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5814;
        if (context.method_8036() == null || context.method_8036().method_7325()) return class_1269.field_5814;

        // Refuse while a living Changing Star is already near the player.
        if (!world.method_8390(ChangingStarEntity.class, context.method_8036().method_5829().method_1014(48),
                class_1309::method_5805).isEmpty()) {
            return class_1269.field_5814;
        }
        ChangingStarEntity boss = new ChangingStarEntity(ModEntities.CHANGING_STAR, world);
        // The spawn point is the clicked block's x and z plus 0.5 and its y plus 1, so (4, 70, 8)
        // becomes (4.5, 71, 8.5).
        boss.method_29495(new class_243(context.method_8037().method_10263() + 0.5,
                context.method_8037().method_10264() + 1,
                context.method_8037().method_10260() + 0.5));
        // A rejected spawn returns field_5814 and leaves the stack as it was.
        if (!world.method_8649(boss)) return class_1269.field_5814;

        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }
}
