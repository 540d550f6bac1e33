/*
 * Checks each way of summoning by feeding command lines to run, then reading back its output and
 * the world's entities, blocks and held stack. The ritual test walks a spell focus through its
 * refusals in order (runes, daylight, SE) until it succeeds. The item tests check what each
 * summoner spawns and that a second summon is refused. The arena tests build and tear down a
 * VelrelinArena directly and through the sweep. Time, SE and dropped items carry over between run
 * calls in a test, so command order matters.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.arena.ArenaManager;
import com.velrelin.arena.VelrelinArena;
import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.ChangingStarEntity;
import com.velrelin.entity.VelrelinEntity;

import net.minecraft.class_1542;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class SummonTest extends HostTest {

    /**
     * Four runes at height 64, two blocks out from the middle of block (0, 63, 0) on each side;
     * the second entry drops two, the others one.
     */
    private static final String[] RUNES = {
        "drop velrelin:se_capacity_rune 1 0.5 64 -1.5", "drop velrelin:se_capacity_rune 2 2.5 64 0.5",
        "drop velrelin:se_capacity_rune 1 0.5 64 2.5", "drop velrelin:se_capacity_rune 1 -1.5 64 0.5"};

    @Test
    void ritualNeedsRunesNightAndSeThenSummonsTetheredVelrelin() {
        run("join Steve 0.5 64 5.5", "give Steve velrelin:spell_focus");
        assertTrue(run("use Steve 0 63 0").contains("needs four SE Capacity Runes"));
        run(RUNES[0], RUNES[1], RUNES[2]);
        // Three runes still get the rune refusal.
        assertTrue(run("use Steve 0 63 0").contains("needs four SE Capacity Runes"));
        run(RUNES[3]);
        // With all four down the refusal moves on to daylight, so runes are checked before the
        // time.
        assertTrue(run("use Steve 0 63 0").contains("too weak in daylight"));
        run("time 14000", "as Steve /velrelin se add 49");
        // Adding 49 leaves 249 SE, one short of the 250 asked, and the refused use spends none of
        // it.
        assertTrue(run("use Steve 0 63 0").contains("You need 250 SE"));
        assertTrue(run("as Steve /velrelin se").contains("You have 249 SE."));

        // One more SE makes exactly 250, which the ritual then spends down to 0.
        run("as Steve /velrelin se add 1");
        String out = run("use Steve 0 63 0");
        assertTrue(out.contains("The Velrelin is unveiled!") && out.contains("SUCCESS"), out);
        assertTrue(run("as Steve /velrelin se").contains("You have 0 SE."));
        VelrelinEntity boss = only(VelrelinEntity.class);
        assertSame(player("Steve"), boss.getTetheredCaster());
        assertEquals(0.5, boss.method_23317());
        // One rune from each stack: the stack of two keeps one.
        assertEquals(1, world().method_8390(class_1542.class, everywhere(), e -> true).size());
        // The clicked block now holds the same block the arena test finds in its disc, so the
        // ritual also builds the arena.
        assertTrue(world().method_8320(new class_2338(0, 63, 0)).method_27852(class_2246.field_23874));
    }

    @Test
    void velrelinSummonerSetsNightBuildsArenaAndSpawnsBoss() {
        run("join Steve 0.5 64 5.5", "give Steve velrelin:velrelin_summoner");
        assertTrue(run("use Steve 0 63 0").contains("spawned velrelin:velrelin"));
        assertEquals(13000, world().method_8532());
        assertTrue(player("Steve").method_6118(net.minecraft.class_1304.field_6173).method_7960());
        assertTrue(world().method_8320(new class_2338(0, 63, 0)).method_27852(class_2246.field_23874));
    }

    @Test
    void arenaBuildsDiscLipAndBarriersAndTearsDownEverything() {
        run("block 3 66 0 stone");
        VelrelinArena arena = ArenaManager.createArena(world(), new class_2338(0, 64, 0));
        // The centre is one block below the position given: (0, 64, 0) gives (0, 63, 0).
        assertEquals(new class_2338(0, 63, 0), arena.center);
        assertTrue(world().method_8320(new class_2338(12, 63, 0)).method_27852(class_2246.field_23874));
        // (12, 63, 0), 12 out along an axis, joins the disc, while (12, 63, 1), at squared
        // distance 145, stays stone.
        assertTrue(world().method_8320(new class_2338(12, 63, 1)).method_27852(class_2246.STONE));
        assertTrue(world().method_8320(new class_2338(3, 66, 0)).method_26215());
        // At the rim, y 65 gets one block and y 66 to 69 another, with air at 70 marking the top.
        assertTrue(world().method_8320(new class_2338(12, 65, 0)).method_27852(class_2246.field_23876));
        assertTrue(world().method_8320(new class_2338(12, 66, 0)).method_27852(class_2246.field_10499));
        assertTrue(world().method_8320(new class_2338(12, 69, 0)).method_27852(class_2246.field_10499));
        assertTrue(world().method_8320(new class_2338(12, 70, 0)).method_26215());
        arena.teardown(world());
        // Teardown puts back the stone the arena cleared and replaced.
        assertTrue(world().method_8320(new class_2338(3, 66, 0)).method_27852(class_2246.STONE));
        assertTrue(world().method_8320(new class_2338(12, 63, 0)).method_27852(class_2246.STONE));
        assertTrue(world().method_8320(new class_2338(12, 66, 0)).method_26215());
    }

    @Test
    void arenaSweepTearsDownWhenBossIsGone() {
        // Away from the other tests' arenas, which the sweep also finds gone in this fresh world.
        run("join Steve 300.5 64 305.5", "give Steve velrelin:velrelin_summoner", "use Steve 300 63 300", "tick");
        only(VelrelinEntity.class).method_31472();
        // 99 ticks after the removal leave the arena standing and the 100th tears it down;
        // changing the sweep's interval or the ticks run before the removal moves this boundary.
        run("tick 99");
        assertTrue(world().method_8320(new class_2338(300, 63, 300)).method_27852(class_2246.field_23874));
        run("tick");
        assertTrue(world().method_8320(new class_2338(300, 63, 300)).method_27852(class_2246.STONE));
    }

    @Test
    void cassiaSummonerSpawnsSeerAtMidnightAndRefusesASecond() {
        run("join Steve 0.5 64 5.5", "give Steve velrelin:cassia_summoner 2");
        assertTrue(run("use Steve 0 63 0").contains("spawned velrelin:blind_seer"));
        BlindSeerEntity seer = only(BlindSeerEntity.class);
        assertEquals(0.5, seer.method_23317());
        assertEquals(64.0, seer.method_23318());
        assertEquals(18000, world().method_8532());
        // While the first seer exists a second use fails, and one of the two summoners stays in
        // hand, so only the successful use took an item.
        assertTrue(run("use Steve 20 63 0").contains("FAIL"));
        assertEquals(1, player("Steve").method_6118(net.minecraft.class_1304.field_6173).getCount());
    }

    @Test
    void changingStarSummonerSpawnsAboveBlockAndRefusesASecond() {
        run("join Steve 0.5 64 5.5", "give Steve velrelin:changing_star_summoner 2");
        assertTrue(run("use Steve 3 63 8").contains("spawned velrelin:changing_star"));
        ChangingStarEntity star = only(ChangingStarEntity.class);
        assertEquals(3.5, star.method_23317());
        assertTrue(run("use Steve 20 63 0").contains("FAIL"));
        assertEquals(1, player("Steve").method_6118(net.minecraft.class_1304.field_6173).getCount());
    }
}
