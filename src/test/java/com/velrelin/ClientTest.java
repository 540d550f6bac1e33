/*
 * Checks the client side through the console's tick and render output. Client start must register
 * renderers for the five mod entity types and three key bindings under one category. The
 * shadow-control key must move the camera onto the detached shadow and back, and the render lines
 * must reflect masks, seer roles, the star's light and a worn blindfold.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.entity.ModEntities;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {

    /**
     * Returns the first output line beginning with the prefix, or an empty string when none does,
     * so a missing render line fails the contains checks instead of throwing.
     */
    private static String line(String out, String start) {
        return out.lines().filter(l -> l.startsWith(start)).findFirst().orElse("");
    }

    @Test
    void clientStartRegistersRenderersAndKeys() {
        assertTrue(EntityRendererRegistry.factories().keySet().containsAll(List.of(ModEntities.VELRELIN,
                ModEntities.DUSK_CLONE, ModEntities.DETACHED_SHADOW, ModEntities.BLIND_SEER, ModEntities.CHANGING_STAR)));
        // Keys and their default codes are compared as one ordered list, so adding, removing or
        // reordering a binding breaks this check.
        assertEquals(List.of("key.velrelin.shadow_control:86", "key.velrelin.shadow_attack:82", "key.velrelin.shadow_bind:66"),
                KeyBindingHelper.bindings().stream().map(k -> k.getTranslationKey() + ":" + k.code()).toList());
        for (class_304 key : KeyBindingHelper.bindings()) assertEquals("velrelin:controls", key.category().id().toString());
    }

    @Test
    void shadowRelayMovesTheCameraAndSteersTheShadow() {
        run("join Steve 0.5 64 0.5", "give Steve velrelin:shard_of_velrelin");
        // Pressing the key before any shadow exists only prints the refusal.
        assertTrue(run("key key.velrelin.shadow_control", "tick").contains("Your shadow is not detached."));
        // Binding, night time and a use of the shard detach the shadow before the key is pressed
        // again.
        run("effect Steve velrelin:umbral_binding -1", "time 14000", "use Steve", "key key.velrelin.shadow_control");
        class_3222 player = player("Steve");
        DetachedShadowEntity shadow = DetachedShadowEntity.findOwned(player);
        assertTrue(run("tick 3").contains("camera -> velrelin:detached_shadow"));
        assertSame(shadow, class_310.method_1551().method_1560());
        assertTrue(DetachedShadowEntity.isControlling(player));
        double z = shadow.method_23321();
        run("hold key.forward on", "tick 10", "hold key.forward off", "tick 3");
        // Holding forward for ten ticks moves the shadow 0.21 per tick along z, 2.1 in all, and
        // the three ticks after release add nothing, to within 1e-6.
        assertEquals(z + 10 * 0.21, shadow.method_23321(), 1e-6);
        // While the shadow is controlled, the player refuses this hit, so method_64397 returns
        // false.
        assertFalse(player.method_64397(world(), world().getDamageSources().method_48831(), 5));
        assertTrue(run("key key.velrelin.shadow_control", "tick 3").contains("camera -> minecraft:player #1"));
        assertFalse(DetachedShadowEntity.isControlling(player));
    }

    @Test
    void renderersDrawMaskSeerRolesStarLightAndBlindfold() {
        run("join Steve 0.5 64 0.5", "join Alex 4.5 64 0.5", "give Alex velrelin:prediction_blindfold 1 head",
                "summon velrelin:velrelin 0.5 64 6.5", "summon velrelin:changing_star 0.5 64 -6.5", "time 14000");
        // An afterimage with role 0 is placed at 3.5 64 3.5 so a seer render line exists to check.
        BlindSeerEntity.afterimage(world(), new net.minecraft.class_243(3.5, 64, 3.5), 0);
        String out = run("tick", "render");
        assertTrue(line(out, "render velrelin:velrelin").contains("parts=4"), out);
        assertTrue(line(out, "render velrelin:blind_seer").contains("color=559f9fad layer=entity_translucent"), out);
        // Steve wears nothing and renders one part; Alex, with the blindfold on the head, renders
        // two.
        assertTrue(line(out, "render minecraft:player #1").contains("parts=1"), out);
        assertTrue(line(out, "render minecraft:player #2").contains("parts=2"), out);
        // light=15 is absent at full health and appears once entity reference 4 has its health set
        // to 100 and a tick runs.
        assertFalse(line(out, "render velrelin:changing_star").contains("light=15"), out);
        ((net.minecraft.class_1309) entity("4")).method_6033(100);
        assertTrue(line(run("tick", "render"), "render velrelin:changing_star").contains("light=15"));
    }
}
