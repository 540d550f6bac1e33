// Stand-in for Minecraft's ArmorMaterials (intermediary class_1740): the one material the mod reuses.
package net.minecraft;

import java.util.Map;

public final class class_1740 {
    public static final class_1741 field_21977 = new class_1741(37,
            Map.of(class_8051.field_41934, 3, class_8051.field_41935, 8, class_8051.field_41936, 6, class_8051.field_41937, 3, class_8051.field_48838, 11),
            15, class_3417.entry("armor_equip"), 3.0F, 0.1F,
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "repairs_armor")),
            class_5321.method_29179(class_10191.field_55214, class_2960.method_60655("minecraft", "armor")));

    private class_1740() {}
}
