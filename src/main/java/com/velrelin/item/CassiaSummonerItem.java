/*
 * Block-use handler for a one-shot summoner that pairs an arena with a Blind Seer. Once the world
 * passes the method_8608 and class_3218 checks, it refuses while any living seer with role 0 is
 * near the player. Otherwise it asks ArenaManager for an arena at the clicked position and spawns
 * a seer above the arena center. The arena is removed again if method_8649 rejects the seer, so a
 * kept arena always has a tracked seer. On success ArenaManager.track links the two, the time and
 * sound change, and method_57008(1, player) runs on the used stack.
 */
package com.velrelin.item;

import com.velrelin.arena.ArenaManager;
import com.velrelin.arena.VelrelinArena;
import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.ModEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** Builds an arena at the clicked block and spawns a Blind Seer in its center. */
public final class CassiaSummonerItem extends class_1792 {

    public CassiaSummonerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The world check comes first: on a method_8608 world the method returns field_5812 and
        // does nothing else, so all arena and spawn work happens only on the class_3218 path
        // below.
        if (context.method_8045().method_8608()) return class_1269.field_5812;
        if (!(context.method_8045() instanceof class_3218 world)) return class_1269.field_5814;

        class_1657 player = context.method_8036();
        if (player == null || player.method_7325()) return class_1269.field_5814;

        // The search box is the player's method_5829 box grown by 40 on each side. Only seers
        // whose role() is 0 and that pass method_5805 block a new summon, so seers with any other
        // role never stop it.
        if (!world.method_8390(BlindSeerEntity.class, player.method_5829().method_1014(40),
                e -> e.role() == 0 && e.method_5805()).isEmpty()) {
            return class_1269.field_5814;
        }

        VelrelinArena arena = ArenaManager.createArena(world, context.method_8037());
        // The seer stands on the middle of the center block's top face: +0.5 on x and z and +1 on
        // y. For example, a center at (10, 64, -3) gives (10.5, 65, -2.5). setArenaCenter receives
        // the same vector that becomes the position.
        class_243 center = new class_243(arena.center.method_10263() + 0.5,
                arena.center.method_10264() + 1, arena.center.method_10260() + 0.5);
        BlindSeerEntity seer = new BlindSeerEntity(ModEntities.BLIND_SEER, world);
        seer.setArenaCenter(center);
        seer.method_29495(center);
        // If method_8649 returns false, teardown removes the arena built above, and nothing is
        // tracked or taken from the stack.
        if (!world.method_8649(seer)) {
            arena.teardown(world);
            return class_1269.field_5814;
        }
        // Tracking happens only after a successful spawn and is keyed by the seer's method_5667
        // value.
        ArenaManager.track(seer.method_5667(), arena);
        // Set the time of day to midnight.
        world.method_29199(18_000);
        world.method_8396(null, seer.method_24515(), class_3417.field_26980, class_3419.field_15251, 1f, 0.6f);

        context.method_8041().method_57008(1, player);
        return class_1269.field_5812;
    }
}
