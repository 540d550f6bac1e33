package com.velrelin.arena;

import com.velrelin.VelrelinMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Velrelin-wide arena lifecycle. Keeps a map of active arenas keyed by the boss
 * UUID so multiple in-progress ritual arenas can coexist, and periodically
 * tears down arenas whose boss is no longer present.
 */
public final class ArenaManager {

    /**
     * A concurrent map lets sweepWorld remove entries while iterating, and lets teardown run
     * without breaking that loop.
     */
    private static final Map<UUID, VelrelinArena> ACTIVE_ARENAS = new ConcurrentHashMap<>();

    private ArenaManager() {}

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(ArenaManager::sweepWorld);
        VelrelinMod.LOGGER.info("[Velrelin] Registered arena manager.");
    }

    /** Build an arena around {@code pos}. Returns the in-progress record. */
    public static VelrelinArena createArena(class_3218 world, class_2338 pos) {
        VelrelinArena arena = new VelrelinArena(world, pos);
        arena.build(world);
        return arena;
    }

    /**
     * Replaces any arena already tracked for this boss without tearing it down.
     */
    public static void track(UUID bossUuid, VelrelinArena arena) {
        ACTIVE_ARENAS.put(bossUuid, arena);
    }

    public static void teardown(class_3218 world, UUID bossUuid) {
        VelrelinArena existing = ACTIVE_ARENAS.remove(bossUuid);
        if (existing != null) {
            existing.teardown(world);
        }
    }

    private static void sweepWorld(class_3218 world) {
        // Runs only on ticks that are a multiple of 100 (every 5 seconds at 20 ticks per second).
        if (world.method_75260() % 100 != 0) return;
        for (var entry : ACTIVE_ARENAS.entrySet()) {
            VelrelinArena arena = entry.getValue();
            // A boss lookup only searches this world, so arenas built in other worlds are skipped.
            if (!arena.worldKey.equals(world.method_27983())) continue;
            if (world.method_66347(entry.getKey()) == null) {
                arena.teardown(world);
                // The two-argument remove drops the entry only if it still maps to this arena, so
                // a replacement tracked in the meantime is kept.
                ACTIVE_ARENAS.remove(entry.getKey(), arena);
                VelrelinMod.LOGGER.info("[Velrelin] Safety-net arena teardown (boss {} no longer present).",
                        entry.getKey());
            }
        }
    }
}
