// Stand-in for Minecraft's ArmorMaterials (intermediary class_1740): the one material the mod reuses.
package net.minecraft;

import java.util.Map;

public final class class_1740 {
    /** ArmorMaterials.IRON. */
    public static final class_1741 field_7892 = new class_1741(15,
            Map.of(class_8051.field_41934, 2, class_8051.field_41935, 6, class_8051.field_41936, 5, class_8051.field_41937, 2, class_8051.field_48838, 5),
            9, class_3417.entry("armor_equip_iron"), 0.0F, 0.0F,
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "repairs_iron_armor")),
            class_5321.method_29179(class_10191.field_55214, class_2960.method_60655("minecraft", "iron")));

    private class_1740() {}
}
