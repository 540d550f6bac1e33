package com.velrelin.util;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;

/** Light queries. */
public final class LightUtil {
    private LightUtil() {}

    /**
     * Returns how dark it is at the entity's position: 1.0 in total darkness,
     * 0.0 in full light. Open daylight further reduces the value.
     */
    public static float darknessFactor(class_1937 world, class_1297 entity) {
        class_2338 pos = entity.method_24515();
        int block = world.method_8314(class_1944.field_9282, pos);
        int sky = world.method_8314(class_1944.field_9284, pos);
        // Effective sky exposure only counts if genuinely open to the sky.
        int skyEffective = (world.method_8311(pos) && world.method_8530()) ? sky : 0;
        // By day, sky light counts only where the sky is visible; at night it counts 4 less, never
        // below 0. Night with block 7 and sky 15 gives level 11, darkness 4/15.
        int level = Math.max(block, world.method_8530() ? skyEffective : Math.max(0, sky - 4));
        level = Math.min(15, level);
        float darkness = 1.0f - level / 15.0f;
        // Open daylight: sky visible during the day scales darkness down.
        if (world.method_8530() && world.method_8311(pos)) darkness *= 0.4f;
        return Math.max(0f, Math.min(1f, darkness));
    }

    public static boolean isNight(class_1937 world) {
        // Ticks 13000 through 23000 of each 24000-tick cycle count as night.
        long t = world.method_8532() % 24000L;
        return t >= 13000 && t <= 23000;
    }
}
