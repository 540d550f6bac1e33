/*
 * Tests the two armour sets, the white flame and its sword, the nephis_boss tag and the blindfold
 * through console commands. HostTest.rolls fixes random draws so chance-based dodges and parries
 * happen or fail on demand. Damage is dealt directly through method_64397, whose boolean result
 * tells whether the hit was taken. Entities are fetched by the console's numeric references, in
 * the order they were joined or summoned.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.component.ChangingStarComponents;
import com.velrelin.entity.DuskCloneEntity;
import com.velrelin.entity.ModEntities;
import com.velrelin.item.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class GearTest extends HostTest {

    /**
     * Gives all four pieces of the named set straight into the head, chest, legs and feet slots,
     * so the set is worn without any equipping step.
     */
    private void wear(String name, String set) {
        run("give " + name + " velrelin:" + set + "_helmet 1 head", "give " + name + " velrelin:" + set + "_chestplate 1 chest",
                "give " + name + " velrelin:" + set + "_leggings 1 legs", "give " + name + " velrelin:" + set + "_boots 1 feet");
    }

    /**
     * Returns false when the hit is refused, which these tests read as a dodge or immunity.
     */
    private boolean hurt(class_3222 player, float amount) {
        return player.method_64397(world(), world().getDamageSources().method_48831(), amount);
    }

    @Test
    void shadowArmorDodgesOneHitInThreeAtNightOnly() {
        run("join Steve");
        wear("Steve", "shadow");
        class_3222 player = player("Steve");
        // By day a roll of 0 still takes the hit; at night a roll of 0 avoids it and a roll of 1
        // does not.
        player.field_5974 = rolls(0);
        assertTrue(hurt(player, 2));
        run("time 14000");
        assertFalse(hurt(player, 2));
        player.field_5974 = rolls(1);
        assertTrue(hurt(player, 2));
    }

    @Test
    void changingStarArmorRevivesOncePerDayInTheOverworldByDay() {
        run("join Steve 0.5 64 0.5", "join Alex 0.5 64 0.5 nether", "summon velrelin:dusk_clone 2.5 64 0.5",
                "summon velrelin:dusk_clone 9.5 64 0.5");
        wear("Steve", "changing_star");
        wear("Alex", "changing_star");
        class_3222 steve = player("Steve");
        steve.method_5639(5);
        assertTrue(run("time 1000").contains("time set"));
        // A 100 damage hit at time 1000 leaves Steve at 20 health with no fire ticks and burns
        // clones by distance: the one two blocks away goes from 30 to 24 and is tagged, the one
        // nine blocks away is untouched.
        hurt(steve, 100);
        assertEquals(20.0, health(steve));
        assertEquals(0, steve.getFireTicks());
        DuskCloneEntity near = entity("3"), far = entity("4");
        assertEquals(24.0, health(near));
        assertTrue(near.method_5752().contains("velrelin_white_flame"));
        assertEquals(30.0, health(far));
        // A second lethal hit the same day kills Steve, and Alex in the nether dies to the first
        // one.
        hurt(steve, 100);
        assertTrue(steve.isDead());
        hurt(player("Alex"), 100);
        assertTrue(player("Alex").isDead());
        ChangingStarComponents.Revival revival = ChangingStarComponents.REVIVAL.get(player("Alex"));
        // tryUse accepts 3, refuses a repeat of 3 and the earlier 2, then accepts 4, since it only
        // succeeds for a day above the last one used.
        assertTrue(revival.tryUse(3) && !revival.tryUse(3) && !revival.tryUse(2) && revival.tryUse(4));
    }

    @Test
    void whiteFlameBurnsTaggedEntitiesUntilWater() {
        // The tag set by command alone starts the burn; 21 ticks run before the health check.
        run("summon velrelin:dusk_clone 0.5 64 0.5", "tag 1 velrelin_white_flame", "tick 21");
        DuskCloneEntity clone = entity("1");
        assertTrue(clone.getFireTicks() > 0);
        assertEquals(27.0, health(clone)); // 2 from the white flame, 1 from burning
        // Water placed in the clone's block clears both the tag and the fire within one tick.
        run("block 0 64 0 water", "tick");
        assertFalse(clone.method_5752().contains("velrelin_white_flame"));
        assertEquals(0, clone.getFireTicks());
    }

    @Test
    void whiteFlameSwordStrikesEachEntityOnItsLineOnce() {
        run("join Steve 0.5 64 0.5", "give Steve velrelin:white_flame_sword", "summon velrelin:dusk_clone 0.5 64 3.5",
                "summon velrelin:dusk_clone 0.5 64 18.5", "summon velrelin:dusk_clone 6.5 64 10.5");
        // One use hits the clones at z 3.5 and 18.5 on Steve's line, each taking 10 once and
        // burning at least 160 ticks; the clone at x 6.5 is off the line, and an immediate second
        // use fails.
        assertTrue(run("use Steve").contains("SUCCESS"));
        for (String id : new String[] {"2", "3"}) {
            DuskCloneEntity hit = entity(id);
            assertEquals(20.0, health(hit));
            assertTrue(hit.getFireTicks() >= 160 && hit.method_5752().contains("velrelin_white_flame"));
        }
        assertEquals(30.0, health(entity("4")));
        assertTrue(run("use Steve").contains("FAIL"));
    }

    @Test
    void nephisIsHealedOnceParriesAndDropsTheSword() {
        run("join Steve 0.5 64 0.5");
        // This clone gets the tag and low health before it is added to the world, the next one
        // only afterwards; both come back to 30.
        DuskCloneEntity loaded = new DuskCloneEntity(ModEntities.DUSK_CLONE, world());
        loaded.method_5814(4.5, 64, 0.5);
        loaded.method_5780("nephis_boss");
        loaded.method_6033(5);
        world().method_8649(loaded);
        assertEquals(30.0, health(loaded));
        run("summon velrelin:dusk_clone 0.5 64 3.5");
        DuskCloneEntity nephis = entity("3");
        nephis.method_6033(5);
        run("tag 3 nephis_boss", "tick");
        assertEquals(30.0, health(nephis));
        // A second drop to 5 is not healed, so the heal happens once per entity.
        nephis.method_6033(5);
        run("tick");
        assertEquals(5.0, health(nephis));
        // Roll 0 makes Steve's attack parried; roll 1 lets a 50 damage player hit through, which
        // kills and drops exactly one sword.
        nephis.field_5974 = rolls(0);
        assertTrue(run("attack Steve 3").contains("Nephis's strike was parried!"));
        nephis.field_5974 = rolls(1);
        nephis.method_64397(world(), world().getDamageSources().method_48802(player("Steve")), 50);
        assertTrue(world().method_8390(class_1542.class, everywhere(),
                e -> e.method_6983().method_31574(ModItems.WHITE_FLAME_SWORD)).size() == 1);
    }

    @Test
    void blindfoldArmsForesightAndDodgesOneHitInView() {
        run("join Steve 0.5 64 0.5", "give Steve velrelin:prediction_blindfold 1 head", "summon velrelin:dusk_clone 0.5 64 2.5");
        class_3222 player = player("Steve");
        DuskCloneEntity clone = entity("2");
        assertTrue(clone.method_6121(world(), player));
        run("use Steve");
        assertTrue(ChangingStarComponents.FORESIGHT.get(player).isArmed());
        run("look Steve 180 0");
        assertTrue(clone.method_6121(world(), player));
        run("look Steve 0 0");
        assertFalse(clone.method_6121(world(), player));
        assertEquals(1.5, Math.abs(player.method_23317() - 0.5), 1e-6);
        assertEquals(1, player.method_6118(class_1304.field_6169).getDamage());
        assertFalse(ChangingStarComponents.FORESIGHT.get(player).isArmed());
    }
}
