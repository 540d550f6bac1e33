package com.velrelin.arena;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/**
 * A single arena instance tied to a summoning ritual. Every block it changes
 * is recorded so the arena can be torn down again.
 */
public class VelrelinArena {

    private static final class_2680 FLOOR_STATE = class_2246.field_23874.method_9564();
    private static final class_2680 LIP_STATE = class_2246.field_23876.method_9564();
    private static final class_2680 BARRIER_STATE = class_2246.field_10499.method_9564();
    private static final class_2680 AIR_STATE = class_2246.field_10124.method_9564();

    public final class_2338 center;
    public final class_5321<class_1937> worldKey;

    /** Stores originals so teardown() can restore previous blocks. */
    protected final Map<class_2338, class_2680> savedBlocks = new LinkedHashMap<>();
    protected boolean built = false;

    /**
     * The center is one below the surface position found at the requested column, so the floor
     * replaces that top block.
     */
    public VelrelinArena(class_3218 world, class_2338 requestedCenter) {
        this.worldKey = world.method_27983();
        class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, requestedCenter);
        this.center = surface.method_10074();
    }

    public boolean isBuilt() { return built; }

    public void build(class_3218 world) {
        if (built) return;
        // Set before any block is placed, so a second call is a no-op even midway through a build.
        built = true;

        // Build a circular floor of radius 12, clear the space above it, and
        // raise a two-block lip topped by barrier blocks on the outer ring.
        // Everything is reversible via teardown().
        final int half = 12;
        final int halfSq = half * half;
        final int ceiling = 6;

        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                int distSq = dx * dx + dz * dz;
                // This makes a disc of radius 12 (144 = 12²).
                if (distSq > halfSq) continue;

                class_2338 floor = center.method_10069(dx, 0, dz);
                setBlock(world, floor, FLOOR_STATE);

                // Clear the interior column.
                for (int dy = 1; dy <= ceiling + 2; dy++) {
                    class_2338 clear = floor.method_10086(dy);
                    if (!world.method_8320(clear).method_26215()) {
                        setBlock(world, clear, AIR_STATE);
                    }
                }

                // Lip on the outer ring.
                if (distSq > (half - 1) * (half - 1)) {
                    for (int dy = 1; dy <= ceiling; dy++) {
                        setBlock(world, floor.method_10086(dy),
                                dy <= 2 ? LIP_STATE : BARRIER_STATE);
                    }
                }
            }
        }
    }

    /**
     * Restores all saved blocks. Idempotent — if already torn down, no-op.
     */
    public void teardown(class_3218 world) {
        // savedBlocks is cleared and built reset, so a second call changes nothing.
        if (!built) return;
        // The LinkedHashMap restores blocks in the order they were first changed.
        for (Map.Entry<class_2338, class_2680> entry : savedBlocks.entrySet()) {
            world.method_8652(entry.getKey(), entry.getValue(), 3);
        }
        savedBlocks.clear();
        built = false;
    }

    /**
     * Sets a block in the world, recording the previous state for restoration.
     */
    protected void setBlock(class_3218 world, class_2338 pos, class_2680 newState) {
        // An immutable key guards the map against callers that later mutate pos.
        class_2338 immutable = pos.method_10062();
        // putIfAbsent keeps the first state seen, so repeated writes to one position still restore
        // the block from before the arena.
        savedBlocks.putIfAbsent(immutable, world.method_8320(immutable));
        world.method_8652(immutable, newState, 3);
    }
}
