/*
 * Creates the boss for a ritual. The arena is built around the requested centre, and the entity is
 * placed above the arena's own centre with its caster tethered. Particles and a sound mark the
 * spot before the entity is added to the world. The arena is then tracked under the entity's
 * method_5667, the key the death handler uses for teardown.
 */
package com.velrelin.spawn;

import com.velrelin.arena.ArenaManager;
import com.velrelin.arena.VelrelinArena;
import com.velrelin.entity.ModEntities;
import com.velrelin.entity.VelrelinEntity;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Helper responsible for instantiating the Velrelin entity and wiring the arena.
 */
public final class VelrelinSpawner {
    private VelrelinSpawner() {
    }

    public static VelrelinEntity summon(class_3218 world, class_2338 requestedCenter, class_1657 caster) {
        VelrelinArena arena = ArenaManager.createArena(world, requestedCenter);
        // Placement follows the arena's centre, not requestedCenter.
        class_2338 spawnPos = arena.center.method_10084();

        VelrelinEntity velrelin = new VelrelinEntity(ModEntities.VELRELIN, world);
        // Adding 0.5 to x and z puts the entity in the middle of the block column.
        velrelin.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5, 0.0F, 0.0F);
        velrelin.setTetheredCaster(caster);

        // Particle swirl and sound cue for the summon.
        world.method_65096(
                class_2398.field_23114,
                spawnPos.method_10263() + 0.5,
                spawnPos.method_10264() + 1.0,
                spawnPos.method_10260() + 0.5,
                80,
                0.5,
                1.5,
                0.5,
                0.05
        );

        world.method_8396(null, spawnPos, class_3417.field_14792, class_3419.field_15251, 1.0F, 0.7F);
        world.method_8649(velrelin);

        ArenaManager.track(velrelin.method_5667(), arena);
        return velrelin;
    }
}
