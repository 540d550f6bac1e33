/*
 * Drives the Blind Seer and Changing Star fights through console lines and checks what each leaves
 * behind. The checks cover boss-bar membership, damage lines in the output, dodges, extra seers
 * counted by role, drops, arena light levels and the stone left where a fight was. Each test gets
 * its own host from HostTest's per-test start. Helpers read item drops across the whole test box
 * and pull the private boss bar off an entity by reflection.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.arena.ChangingStarArena;
import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.ChangingStarEntity;
import com.velrelin.item.ModItems;

import java.util.List;

import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3213;
import net.minecraft.class_6089;

import org.junit.jupiter.api.Test;

class BossTest extends HostTest {

    /**
     * Collects the stacks of every item entity in the everywhere() box, so a drop anywhere in the
     * test area counts and an empty list means nothing dropped.
     */
    private List<class_1799> drops() {
        return world().method_8390(class_1542.class, everywhere(), e -> true).stream().map(class_1542::method_6983).toList();
    }

    /**
     * getDeclaredField does not search superclasses, so bossBar must be declared on the boss's own
     * runtime class or NoSuchFieldException fails the test.
     */
    private static class_3213 bossBar(Object boss) throws ReflectiveOperationException {
        var field = boss.getClass().getDeclaredField("bossBar");
        field.setAccessible(true);
        return (class_3213) field.get(boss);
    }

    @Test
    void blindSeerPhasesEchoesDodgesAndDropsTheBlindfold() throws ReflectiveOperationException {
        // The summoner is used on the block below Steve's area, and twenty ticks run before the
        // seer and its bar are inspected.
        run("join Steve 0.5 64 4.5", "give Steve velrelin:cassia_summoner", "use Steve 0 63 0", "tick 20");
        // Role 0 singles out the seer among the other BlindSeerEntity instances the fight creates,
        // which the test counts under roles 1 and 2.
        BlindSeerEntity seer = world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 0).get(0);
        assertTrue(bossBar(seer).players().contains(player("Steve")));
        assertTrue(player("Steve").method_6059(class_1294.field_38092));
        // It closes in on a player standing still until its melee lands.
        assertTrue(run("tick 30").contains("Steve took 7.0 damage"));
        // Teleporting Steve far along z removes him from the bar within one tick.
        run("tp Steve 0.5 64 30.5", "tick");
        assertFalse(bossBar(seer).players().contains(player("Steve")));
        run("tp Steve 0.5 64 1.5", "look Steve 180 0");
        double x = seer.method_23317();
        run("attack Steve " + seer.getId());
        // After the attack the seer's x has shifted by 1.8 and one role 2 entity exists.
        assertEquals(1.8, Math.abs(seer.method_23317() - x), 0.01);
        assertEquals(1, world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 2).size());
        // Dropping health to 190 makes the next tick announce the echoes and leaves two role 1
        // entities.
        seer.method_6033(190);
        assertTrue(run("tick").contains("The Blind Seer's echoes stir."));
        assertEquals(2, world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 1).size());
        // This kill uses method_48831, which takes no player argument, and leaves no drops, unlike
        // the later kill with a player source.
        seer.method_64397(world(), world().getDamageSources().method_48831(), 500);
        assertTrue(drops().isEmpty());
        run("summon velrelin:blind_seer 0.5 64 3.5");
        BlindSeerEntity second = world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 0).get(0);
        // The first melee hit is dodged; the second, inside the dodge cooldown, lands.
        second.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 500);
        second.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 500);
        // One tick after the second seer dies, no role 1 entities remain, the blindfold has
        // dropped, and the block where the summoner was used is stone again.
        run("tick");
        assertTrue(world().method_8390(BlindSeerEntity.class, everywhere(), s -> s.role() == 1).isEmpty());
        assertTrue(drops().stream().anyMatch(s -> s.method_31574(ModItems.PREDICTION_BLINDFOLD)));
        assertTrue(world().method_8320(new class_2338(0, 63, 0)).method_27852(class_2246.STONE));
    }

    @Test
    void changingStarBuildsItsArenaAtNoonAndChangesWithItsPhases() {
        // The spawn egg is used after the time is set, and the single tick lets the arena build
        // before its light block is read.
        run("join Steve 0.5 64 4.5", "time 30000", "give Steve velrelin:changing_star_spawn_egg", "use Steve 0 63 0", "tick");
        ChangingStarEntity star = only(ChangingStarEntity.class);
        assertEquals(30001, world().method_8532()); // noon of day 1, then one tick
        class_2338 light = new class_2338(0, 68, 0);
        // The class_6089 property of the block above the centre starts at 5, reads 10 once health
        // is 290 and 15 at 140, and the block is air after the star dies.
        assertEquals(5, world().method_8320(light).get(class_6089.field_31187));
        assertTrue(run("tick 60").contains("Steve took 7.0 damage"));
        star.method_6033(290);
        assertTrue(run("tick").contains("The Changing Star's blade ignites!"));
        assertEquals(10, world().method_8320(light).get(class_6089.field_31187));
        star.method_6033(140);
        run("tick");
        assertEquals(15, world().method_8320(light).get(class_6089.field_31187));
        assertTrue(star.method_5753());
        star.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 500);
        run("tick");
        assertTrue(drops().stream().anyMatch(s -> s.method_31574(ModItems.WHITE_FLAME_SWORD)));
        // The kill must drop the sword and a stack of exactly five fragments.
        assertTrue(drops().stream().anyMatch(s -> s.method_31574(ModItems.CHANGING_FRAGMENT) && s.getCount() == 5));
        assertTrue(world().method_8320(light).method_26215());
    }

    @Test
    void changingStarLeavesAfterAMinuteWithoutOpponents() {
        // No player has joined, so the star survives 1199 ticks and is gone at the 1200th, sixty
        // seconds at twenty ticks per second; the block below it is then stone again.
        run("summon velrelin:changing_star -299.5 64 -299.5", "tick 1199");
        assertFalse(only(ChangingStarEntity.class).method_31481());
        run("tick");
        assertTrue(world().method_8390(ChangingStarEntity.class, everywhere(), e -> true).isEmpty());
        assertTrue(world().method_8320(new class_2338(-300, 63, -300)).method_27852(class_2246.STONE));
    }

    @Test
    void starArenaFiresBurnOutAndStayInsideTheFloor() {
        // The arena is built directly rather than through a boss, so its fire, bounds and light
        // are checked without a fight.
        ChangingStarArena arena = new ChangingStarArena(world(), new class_2338(0, 64, 0));
        arena.build(world());
        class_2338 fire = new class_2338(3, 64, 0);
        // The point is high above the floor, yet the fire lands at y 64 in column 3 0; with 2 it
        // survives one arena tick and is gone, block and record, after the second.
        arena.ignite(world(), new class_243(3.5, 70, 0.5), 2);
        assertTrue(world().method_8320(fire).method_27852(class_2246.field_10036) && arena.hasFire(fire));
        arena.tick(world());
        assertTrue(arena.hasFire(fire));
        arena.tick(world());
        assertTrue(world().method_8320(fire).method_26215() && !arena.hasFire(fire));
        // Points at x 10 and x 7 get no fire, while x 3 does, so fires stay within the floor.
        arena.ignite(world(), new class_243(10.5, 64, 0.5), 5);
        assertFalse(arena.hasFire(new class_2338(10, 64, 0)));
        arena.ignite(world(), new class_243(7.5, 64, 0.5), 5);
        assertFalse(arena.hasFire(new class_2338(7, 64, 0)));
        // illuminate sets the property to the level given, here read at a block six out on both x
        // and z at the light's height.
        arena.illuminate(world(), 12);
        assertEquals(12, world().method_8320(new class_2338(6, 68, -6)).get(class_6089.field_31187));
    }
}
