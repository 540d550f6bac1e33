/*
 * Tests Eclipse Step and the detached shadow through console commands and direct control calls.
 * Detaching needs the binding, darkness and enough SE, costs SE and applies SHADOW_DETACHED; a
 * second use recalls. The shadow strikes shadowbound targets, snaps back when far, dies with its
 * owner, and can be steered by flag bits. Shadowbound and umbral binding are tested on their own.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.effect.ModEffects;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.entity.DuskCloneEntity;
import com.velrelin.util.SEManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ShadowTest extends HostTest {

    /** A bound player in the open at night, holding the shard. */
    private class_3222 boundAtNight() {
        run("join Steve 0.5 64 0.5", "give Steve velrelin:shard_of_velrelin", "effect Steve velrelin:umbral_binding -1",
                "time 14000");
        return player("Steve");
    }

    /**
     * Returns null when the use did not detach a shadow.
     */
    private DetachedShadowEntity detach(class_3222 player) {
        run("use Steve");
        return DetachedShadowEntity.findOwned(player);
    }

    @Test
    void eclipseStepNeedsBindingDarknessAndSeThenRecalls() {
        run("join Steve 0.5 64 0.5", "give Steve velrelin:shard_of_velrelin");
        // Refusals come in order: no binding first, then too much light, then too little SE.
        assertTrue(run("use Steve").contains("not bound to the umbral"));
        run("effect Steve velrelin:umbral_binding -1");
        assertTrue(run("use Steve").contains("Too bright"));
        run("time 14000");
        class_3222 player = player("Steve");
        // From 200, spending 160 leaves 40, short of the 45 cost; adding 160 brings it back to
        // 200, and detaching then leaves 155.
        SEManager.spend(player, 160);
        assertTrue(run("use Steve").contains("Not enough SE"));
        run("as Steve /velrelin se add 160");
        assertNotNull(detach(player));
        // round(40 × (1.4 − 4/15)) = 45
        assertEquals(155, SEManager.get(player));
        assertTrue(player.method_6059(ModEffects.SHADOW_DETACHED));
        // A second use recalls: the shadow is gone, the effect is removed and the held item is on
        // cooldown.
        assertTrue(run("use Steve").contains("Your shadow returns to you."));
        assertNull(DetachedShadowEntity.findOwned(player));
        assertFalse(player.method_6059(ModEffects.SHADOW_DETACHED));
        assertTrue(player.method_7357().method_7904(player.method_6118(class_1304.field_6173)));
    }

    @Test
    void shadowStrikesWhatItsOwnerLooksAtAndKeepsTheEffect() {
        class_3222 player = boundAtNight();
        run("summon velrelin:dusk_clone 0.5 64 4.5");
        DuskCloneEntity clone = entity("2");
        clone.method_6092(new class_1293(ModEffects.SHADOWBOUND, 200, 0));
        DetachedShadowEntity shadow = detach(player);
        shadow.field_5974 = rolls(1);
        // The effect is removed by hand to show the living shadow puts it back within the twenty
        // ticks.
        player.method_6016(ModEffects.SHADOW_DETACHED);
        run("tick 20");
        assertTrue(player.method_6059(ModEffects.SHADOW_DETACHED));
        // The expected hit is 4 + 8 × 4/15 ≈ 6.13, leaving about 23.87 health; the control test
        // expects the same figure for a steered strike.
        assertEquals(30 - (4 + 8 * 4 / 15f), health(clone), 0.01);
    }

    @Test
    void shadowSnapsBackPastFortyEightAndGoesWhenItsOwnerDies() {
        class_3222 player = boundAtNight();
        DetachedShadowEntity shadow = detach(player);
        // Moved 60 blocks out, past 48, the shadow is back within three blocks of the player after
        // one tick.
        shadow.method_5814(60.5, 64, 0.5);
        run("tick");
        assertTrue(shadow.method_5739(player) < 3);
        player.method_64397(world(), world().getDamageSources().method_48831(), 100);
        run("tick");
        assertTrue(shadow.method_31481());
    }

    @Test
    void controlToggleSteersShieldsAndReleases() {
        class_3222 player = boundAtNight();
        DetachedShadowEntity shadow = detach(player);
        double z = shadow.method_23321();
        // Flags 1 and 32 together turn control on and step the shadow 0.21 along z at once.
        DetachedShadowEntity.handleControl(player, 1 | 32, 0, 0);
        assertTrue(DetachedShadowEntity.isControlling(player));
        assertTrue(player.method_5767());
        assertEquals(z + 0.21, shadow.method_23321(), 1e-6);
        // A second packet within the same tick does not step again.
        DetachedShadowEntity.handleControl(player, 32, 0, 0);
        assertEquals(z + 0.21, shadow.method_23321(), 1e-6);
        // While controlling, the player refuses this hit.
        assertFalse(player.method_64397(world(), world().getDamageSources().method_48831(), 5));
        run("summon velrelin:dusk_clone 0.5 64 3.5");
        DuskCloneEntity clone = entity("3");
        clone.method_6092(new class_1293(ModEffects.SHADOWBOUND, 200, 0));
        // Flag 2 makes the shadow strike the shadowbound clone for the same damage as the
        // unprompted strike.
        DetachedShadowEntity.handleControl(player, 2, 0, 0);
        assertEquals(30 - (4 + 8 * 4 / 15f), health(clone), 0.01);
        // Flag 1 again turns control off.
        DetachedShadowEntity.handleControl(player, 1, 0, 0);
        assertFalse(DetachedShadowEntity.isControlling(player));
        assertFalse(player.method_5767());
    }

    @Test
    void shadowboundHoldsStillDisarmsAndBreaksInBrightLight() {
        run("join Steve 0.5 64 0.5", "join Alex 0.5 64 2.5", "time 14000");
        class_3222 alex = player("Alex");
        alex.method_6092(new class_1293(ModEffects.SHADOWBOUND, 200, 0));
        // The velocity is set, yet after five ticks Alex is still at 0.5 64, and his attack on
        // Steve then fails.
        alex.method_18800(0.5, 0.3, 0);
        run("tick 5");
        assertEquals(0.5, alex.method_23317());
        assertEquals(64.0, alex.method_23318());
        assertFalse(alex.method_6121(world(), player("Steve")));
        assertEquals(20.0, health(player("Steve")));
        // At time 6000 the effect is gone after one tick.
        run("time 6000", "tick");
        assertFalse(alex.method_6059(ModEffects.SHADOWBOUND));
    }

    @Test
    void umbralBindingKeepsNightVisionRenewed() {
        run("join Steve 0.5 64 0.5", "effect Steve velrelin:umbral_binding -1", "tick");
        class_3222 player = player("Steve");
        assertNotNull(player.method_6112(class_1294.field_5925));
        run("tick 25");
        // After 25 more ticks the night vision still has at least 220 ticks left, so it keeps
        // being renewed rather than running down.
        assertTrue(player.method_6112(class_1294.field_5925).method_5584() >= 220);
    }
}
