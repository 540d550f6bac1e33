package com.velrelin.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * In-memory ledger for SE balances, keyed by player UUID.
 *
 * <p>Players start with 200 SE; balances are capped at 1000.</p>
 */
public final class SEManager {
    /**
     * Balances live only in this map. A player with no entry reads as 200.
     */
    private static final Map<UUID, Integer> SE_STORE = new HashMap<>();

    private SEManager() {
    }

    public static int get(class_3222 player) {
        return SE_STORE.getOrDefault(player.method_5667(), 200);
    }

    public static boolean spend(class_3222 player, int amount) {
        int current = get(player);
        if (current < amount) {
            return false;
        }
        SE_STORE.put(player.method_5667(), current - amount);
        return true;
    }

    public static void add(class_3222 player, int amount) {
        // Additions are capped at 1000. For example, 950 plus 100 stores 1000.
        SE_STORE.put(player.method_5667(), Math.min(1000, get(player) + amount));
    }
}
