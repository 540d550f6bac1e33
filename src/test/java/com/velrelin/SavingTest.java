/*
 * Builds a world holding every mod entity in a mid-fight state, snapshots each non-player entity's
 * saved data, reloads, and requires each snapshot back unchanged. Cross-entity links are then
 * checked on the reloaded objects: the boss's tether to the same player, its phase, the clone's
 * original UUID and shadow control. A tick after reload shows the seer and star carry on from
 * their saved state.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.ChangingStarEntity;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.entity.DuskCloneEntity;
import com.velrelin.entity.VelrelinEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SavingTest extends HostTest {

    @Test
    void reloadKeepsEveryEntitysSavedState() {
        // Steve summons a boss with the summoner, the other two bosses are summoned 60 blocks
        // apart on x, then at night Steve detaches his shadow.
        run("join Steve 0.5 64 40.5", "give Steve velrelin:velrelin_summoner", "use Steve 0 63 40",
                "summon velrelin:changing_star 60.5 64 0.5", "summon velrelin:blind_seer -60.5 64 0.5", "tick",
                "time 14000", "give Steve velrelin:shard_of_velrelin", "effect Steve velrelin:umbral_binding -1", "use Steve");
        class_3222 player = player("Steve");
        // Flag 1 turns control on, so the control state itself must survive the reload.
        DetachedShadowEntity.handleControl(player, 1, 0, 0);
        VelrelinEntity boss = only(VelrelinEntity.class);
        // Health 20 leaves the boss in the phase checked as PHASE_UNVEILED after reload.
        boss.method_6033(20);
        DuskCloneEntity clone = new DuskCloneEntity(com.velrelin.entity.ModEntities.DUSK_CLONE, world());
        // The clone records the boss as its original, so after reload it must name the reloaded
        // boss's UUID.
        clone.setOriginal(boss);
        clone.method_5814(5.5, 64, 40.5);
        world().method_8649(clone);
        only(BlindSeerEntity.class).method_6033(150);
        run("tick");
        Map<UUID, Map<String, Object>> before = new LinkedHashMap<>();
        // Players stay in place; echoes have no home of their own and load one from their position.
        for (class_1297 e : world().entityList()) {
            if (!(e instanceof class_3222) && !(e instanceof BlindSeerEntity s && s.role() != 0)) before.put(e.method_5667(), e.saveData());
        }

        run("reload");
        for (var saved : before.entrySet()) {
            class_1297 loaded = world().byUuid(saved.getKey());
            // Saved maps are compared with equals, so every key and value written before must come
            // back identical.
            assertEquals(saved.getValue(), loaded.saveData(), loaded.describe());
        }
        VelrelinEntity reloaded = only(VelrelinEntity.class);
        assertNotSame(boss, reloaded);
        // Players stay in place through the reload, so the tether must resolve to the very same
        // player object.
        assertSame(player, reloaded.getTetheredCaster());
        assertEquals(VelrelinEntity.PHASE_UNVEILED, reloaded.getPhase());
        assertEquals(reloaded.method_5667(), only(DuskCloneEntity.class).getOriginalUuid());
        run("tick");
        assertTrue(DetachedShadowEntity.isControlling(player) && player.method_5767());
        // One tick after reload, the seer set to 150 health again has two role 1 entities.
        assertEquals(2, world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 1).size());
        // Discarding the star after reload still turns the block below its summon point to stone,
        // so its arena record survives.
        only(ChangingStarEntity.class).method_31472();
        assertTrue(world().method_8320(new class_2338(60, 63, 0)).method_27852(class_2246.STONE));
    }
}
