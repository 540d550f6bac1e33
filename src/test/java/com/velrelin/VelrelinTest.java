/*
 * Checks the boss's fight rules: health that follows the time set, the phase switch at half
 * health, eclipse form at low health, a refused player hit, clone dispelling, loot and arena
 * teardown on a kill, and clones that spawn and close in. summonFor summons through the item, so
 * the boss comes with its arena and a caster; the other tests use the summon command and look the
 * boss up by entity("1").
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.effect.ModEffects;
import com.velrelin.entity.DuskCloneEntity;
import com.velrelin.entity.VelrelinEntity;
import com.velrelin.item.ModItems;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class VelrelinTest extends HostTest {

    private VelrelinEntity summonFor(String name) {
        run("join " + name + " 0.5 64 8.5", "give " + name + " velrelin:velrelin_summoner", "use " + name + " 0 63 0");
        return only(VelrelinEntity.class);
    }

    @Test
    void darknessScalesHealthAndHalfHealthStartsPhaseTwo() {
        run("summon velrelin:velrelin 0.5 64 0.5", "time 14000", "tick");
        VelrelinEntity boss = entity("1");
        // At time 14000 this is 240 × (0.55 + 1.1 × 4 / 15) ≈ 202.4; at 6000 it is 240 × 0.55 =
        // 132, and each change shows only after a tick.
        assertEquals(240 * (0.55 + 1.1 * 4 / 15.0), boss.method_6063(), 0.01);
        run("time 6000", "tick");
        assertEquals(132.0, boss.method_6063(), 0.01);
        assertEquals(VelrelinEntity.PHASE_VEILED, boss.getPhase());
        // 66 is exactly half of 132, and one tick at that value switches the phase, so the
        // threshold includes half.
        boss.method_6033(66);
        run("tick");
        assertEquals(VelrelinEntity.PHASE_UNVEILED, boss.getPhase());
    }

    @Test
    void oneHitInFiveWithAnAttackerIsIgnoredAndHitsDispelClones() {
        VelrelinEntity boss = summonFor("Steve");
        DuskCloneEntity clone = new DuskCloneEntity(com.velrelin.entity.ModEntities.DUSK_CLONE, world());
        clone.setOriginal(boss);
        clone.method_5814(2.5, 64, 0.5);
        world().method_8649(clone);
        // With rolls(0) in field_5974 the player's hit is refused, while the hit from
        // method_48831, which names no attacker, lands and removes the clone tied to the boss by
        // setOriginal.
        boss.field_5974 = rolls(0);
        assertFalse(boss.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 5));
        assertTrue(boss.method_64397(world(), world().getDamageSources().method_48831(), 5));
        assertTrue(clone.method_31481());
    }

    @Test
    void lowHealthEntersEclipseForm() {
        run("summon velrelin:velrelin 0.5 64 0.5", "tick");
        VelrelinEntity boss = entity("1");
        boss.method_6033(20);
        run("tick 2");
        assertTrue(boss.isEclipseForm());
    }

    @Test
    void playerKillDropsLootTearsDownArenaAndBindsTheCaster() {
        VelrelinEntity boss = summonFor("Steve");
        boss.field_5974 = rolls(2);
        // One hit of 1000 from the player ends the boss; after a single tick the loot, the binding
        // effect and the stone at the arena centre are all in place.
        boss.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 1000);
        run("tick");
        assertTrue(boss.method_31481());
        var drops = world().method_8390(class_1542.class, everywhere(), e -> true).stream().map(class_1542::method_6983).toList();
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.VELRELIN_FRAGMENT) && s.getCount() == 4));
        assertTrue(drops.stream().anyMatch(s -> s.method_31574(ModItems.SHARD_OF_VELRELIN)));
        assertTrue(player("Steve").method_6059(ModEffects.UMBRAL_BINDING));
        assertTrue(world().method_8320(new class_2338(0, 63, 0)).method_27852(class_2246.STONE));
    }

    @Test
    void duskClonesComeInPhaseOneAndChaseThePlayer() {
        VelrelinEntity boss = summonFor("Steve");
        // Raising both values to 10000 keeps the player alive through 110 ticks of the fight.
        player("Steve").method_5996(net.minecraft.class_5134.field_23716).method_6192(10000);
        player("Steve").method_6033(10000);
        String out = run("tick 110");
        assertTrue(out.contains("spawned velrelin:dusk_clone"), out);
        DuskCloneEntity clone = only(DuskCloneEntity.class);
        assertEquals(boss.method_5667(), clone.getOriginalUuid());
        // Player and clone start 5 apart on the same column; 20 ticks later the distance must have
        // shrunk.
        run("tp Steve 0.5 64 30.5", "tp " + clone.getId() + " 0.5 64 25.5");
        double before = clone.method_5739(player("Steve"));
        run("tick 20");
        assertTrue(clone.method_5739(player("Steve")) < before);
    }
}
