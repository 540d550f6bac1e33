/*
 * Block-use handler that passes the ritual start to SummonRitualHandler.tryBeginRitual. It passes
 * the position one step up via method_10084 and the player, which may be null. The returned
 * boolean becomes field_5812 or field_5814.
 */
package com.velrelin.item;

import com.velrelin.ritual.SummonRitualHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;

public class SpellFocusItem extends class_1792 {

    public SpellFocusItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // On a method_8608 world the ritual is never attempted and field_5812 is returned.
        if (context.method_8045().method_8608()) {
            return class_1269.field_5812;
        }

        boolean started = SummonRitualHandler.tryBeginRitual(
                context.method_8045(),
                context.method_8037().method_10084(),
                context.method_8036()
        );

        return started ? class_1269.field_5812 : class_1269.field_5814;
    }
}
