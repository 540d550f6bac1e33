/*
 * Holds three class_1741 materials that are built once, when the class initializes. Two are full
 * sets from the shared create helper and differ only in the asset name that forms their repair tag
 * and model ids. The third, PREDICTION, defines a single slot. All three pass 37, 15, 4.0F and
 * 0.1F in the same argument positions. PREDICTION takes its remaining three values from
 * class_1740.field_7892 instead of naming its own.
 */
package com.velrelin.item;

import java.util.Map;

import net.minecraft.class_10191;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8051;

public final class ModArmorMaterials {

    /**
     * These initializers run create when the class loads, so the first read of SHADOW from
     * ModItems triggers that call. "changing_star" yields repair tag
     * velrelin:repairs_changing_star_armor and model velrelin:changing_star.
     */
    public static final class_1741 SHADOW = create("shadow");
    public static final class_1741 CHANGING_STAR = create("changing_star");

    /** Head-only material that reuses iron's equip sound, repair tag and model. */
    public static final class_1741 PREDICTION = new class_1741(37,
            Map.of(
                    class_8051.field_41934, 4
            ),
            15,
            class_1740.field_7892.comp_2300(),
            4.0F,
            0.1F,
            class_1740.field_7892.comp_2301(),
            class_1740.field_7892.comp_3168());

    private ModArmorMaterials() {
    }

    /**
     * Full set: defense per slot, base durability 37, repair tag velrelin:repairs_<asset>_armor and
     * model velrelin:<asset>. Map.of throws on a repeated slot, which would fail at class load.
     */
    private static class_1741 create(String asset) {
        // Five slots are mapped, but ModItems builds items only for the first four; field_48838
        // with 20 has no matching item in that class.
        return new class_1741(37,
                Map.of(
                        class_8051.field_41934, 4,
                        class_8051.field_41935, 9,
                        class_8051.field_41936, 7,
                        class_8051.field_41937, 4,
                        class_8051.field_48838, 20
                ),
                15,
                class_3417.field_21866,
                4.0F,
                0.1F,
                class_6862.method_40092(
                        class_7924.field_41197,
                        class_2960.method_60655("velrelin", "repairs_" + asset + "_armor")
                ),
                class_5321.method_29179(
                        class_10191.field_55214,
                        class_2960.method_60655("velrelin", asset)
                )
        );
    }
}
