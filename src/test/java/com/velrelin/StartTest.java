/*
 * Checks what mod start leaves registered: velrelin entry counts in three registries, default
 * attributes for the bosses and none for the shadow, the control payload's codec and receiver, the
 * combat tab contents, and a starting SE of 200. The SE command is then exercised for adding,
 * capping and rejecting bad amounts.
 */
package com.velrelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrelin.entity.ModEntities;
import com.velrelin.item.ModItems;
import com.velrelin.network.ShadowControlPayload;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

    /**
     * Counts only entries whose id namespace is velrelin, so the base game's entries don't affect
     * the totals.
     */
    private static <T> long velrelinEntries(class_2378<T> registry) {
        return registry.values().stream().filter(v -> registry.getId(v).namespace().equals("velrelin")).count();
    }

    @Test
    void modStartRegistersItemsEffectsEntitiesPayloadAndCommands() {
        // The counts are exact: 21, matching the items in the combat tab list below, then 3, then
        // 5.
        assertEquals(21, velrelinEntries(class_7923.field_41178));
        assertEquals(3, velrelinEntries(class_7923.field_41174));
        assertEquals(5, velrelinEntries(class_7923.field_41177));
        assertEquals(240.0, FabricDefaultAttributeRegistry.get(ModEntities.VELRELIN).getBaseValue(class_5134.field_23716));
        assertEquals(450.0, FabricDefaultAttributeRegistry.get(ModEntities.CHANGING_STAR).getBaseValue(class_5134.field_23716));
        // The shadow has no default attributes registered, while the two bosses have bases of 240
        // and 450.
        assertNull(FabricDefaultAttributeRegistry.get(ModEntities.DETACHED_SHADOW));
        assertNotNull(PayloadTypeRegistry.codecFor(ShadowControlPayload.ID));
        assertNotNull(ServerPlayNetworking.receiverFor(ShadowControlPayload.ID));
        // The combat tab must hold exactly these 21 mod items in this order.
        List<?> combat = ItemGroupEvents.collect(class_5321.method_29179(class_7924.field_44688,
                class_2960.method_60655("minecraft", "combat"))).stream().map(class_1799::getItem).toList();
        assertEquals(List.of(ModItems.SE_CAPACITY_RUNE, ModItems.SPELL_FOCUS, ModItems.VELRELIN_FRAGMENT,
                ModItems.CHANGING_FRAGMENT, ModItems.BLACK_ODACHI, ModItems.SHARD_OF_VELRELIN, ModItems.WHITE_FLAME_SWORD,
                ModItems.VELRELIN_SUMMONER, ModItems.SHADOW_HELMET, ModItems.SHADOW_CHESTPLATE, ModItems.SHADOW_LEGGINGS,
                ModItems.SHADOW_BOOTS, ModItems.CHANGING_STAR_HELMET, ModItems.CHANGING_STAR_CHESTPLATE,
                ModItems.CHANGING_STAR_LEGGINGS, ModItems.CHANGING_STAR_BOOTS, ModItems.CASSIA_SUMMONER,
                ModItems.PREDICTION_BLINDFOLD, ModItems.BLIND_SEER_SPAWN_EGG, ModItems.CHANGING_STAR_SUMMONER,
                ModItems.CHANGING_STAR_SPAWN_EGG), combat);
        // A newly joined player starts with 200 SE.
        assertTrue(run("join Steve", "as Steve /velrelin se").contains("You have 200 SE."));
    }

    @Test
    void seLedgerCommandTellsAddsAndCaps() {
        run("join Steve");
        // 200 plus 100 gives 300; then 300 plus 900 is capped at 1000.
        assertTrue(run("as Steve /velrelin se add 100").contains("Added 100 SE; you now have 300 SE."));
        assertTrue(run("as Steve /velrelin se").contains("You have 300 SE."));
        assertTrue(run("as Steve /velrelin se add 900").contains("you now have 1000 SE."));
        // A non-number fails parsing and 0 fails the minimum of 1, both reported as errors tagged
        // with Steve's name.
        assertTrue(run("as Steve /velrelin se add none").contains("[Steve] error: Invalid integer 'none'"));
        assertTrue(run("as Steve /velrelin se add 0").contains("[Steve] error"));
    }
}
