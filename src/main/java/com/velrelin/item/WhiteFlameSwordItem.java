/*
 * Sword whose use sends a straight flame line from the player's eye position. The cooldown is
 * checked and then set to 140 before the world check, so it starts on both sides. Only on a
 * class_3218 world are twenty points along the normalized method_5828 direction visited. Each
 * point spawns two particle bursts and hits living entities in a 1.8-wide box around it. A single
 * UUID set spans all points, and one sound plays after the loop.
 */
package com.velrelin.item;

import com.velrelin.VelrelinMod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9886;

/** Using the sword sends a line of white flame forward that burns every living entity it passes. */
public final class WhiteFlameSwordItem extends class_1792 {

    /**
     * The constructor applies method_66333 itself, which is why ModItems registers this item with
     * a plain constructor reference.
     */
    public WhiteFlameSwordItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52588, 7F, -2.4F));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(stack)) return class_1269.field_5814;
        user.method_7357().method_62835(stack, 140);

        if (world instanceof class_3218 server) {
            class_243 origin = user.method_33571();
            class_243 direction = user.method_5828(1F).method_1029();
            Set<UUID> struck = new HashSet<>();
            // Points sit at distances 1 through 20 along the unit direction. Each box reaches 0.9
            // each way, so neighbouring boxes overlap by 0.8 and together cover roughly 0.1 to
            // 20.9 from the eye.
            for (int step = 1; step <= 20; step++) {
                class_243 point = origin.method_1019(direction.method_1021(step));
                server.method_65096(class_2398.field_11240, point.field_1352, point.field_1351,
                        point.field_1350, 5, 0.18D, 0.18D, 0.18D, 0.01D);
                server.method_65096(class_2398.field_11204, point.field_1352, point.field_1351,
                        point.field_1350, 7, 0.22D, 0.22D, 0.22D, 0.02D);
                // The filter drops the user and any entity failing method_5805. An entity inside
                // several overlapping boxes is returned more than once, which the struck set
                // absorbs.
                for (class_1309 target : server.method_8390(class_1309.class, new class_238(
                        point.method_1031(-0.9D, -0.9D, -0.9D),
                        point.method_1031(0.9D, 0.9D, 0.9D)),
                        entity -> entity != user && entity.method_5805())) {
                    // The UUID set limits each target to one hit per use: 10 damage, 8 seconds of
                    // fire and the white-flame tag, which keeps it burning.
                    if (struck.add(target.method_5667())) {
                        target.method_64397(server, user.method_48923().method_48831(), 10F);
                        target.method_5639(8F);
                        VelrelinMod.trackWhiteFlame(target);
                    }
                }
            }
            world.method_8396(null, user.method_24515(), class_3417.field_15013,
                    class_3419.field_15248, 1F, 1.15F);
        }
        // Once the cooldown has been set, field_5812 is returned on every side; field_5814 comes
        // only from the cooldown check above.
        return class_1269.field_5812;
    }
}
