// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the game's effects the mod uses, registered by id.
package net.minecraft;

public final class class_1294 {
    /**
     * Unlike the game's, these effects carry no attribute modifiers, such as the movement-speed
     * change of speed and slowness.
     */
    public static final class_6880<class_1291> field_5904 = register("speed", class_4081.field_18271, 0x33EBFF);
    public static final class_6880<class_1291> field_5909 = register("slowness", class_4081.field_18272, 0x8BAFE0);
    public static final class_6880<class_1291> field_5918 = register("fire_resistance", class_4081.field_18271, 0xFF9900);
    public static final class_6880<class_1291> field_5919 = register("blindness", class_4081.field_18272, 0x1F1F23);
    public static final class_6880<class_1291> field_5925 = register("night_vision", class_4081.field_18271, 0xC2FF66);
    public static final class_6880<class_1291> field_38092 = register("darkness", class_4081.field_18272, 0x292721);

    private class_1294() {}

    static void bootstrap() {}

    private static class_6880<class_1291> register(String path, class_4081 category, int color) {
        return class_2378.method_47984(class_7923.field_41174,
                class_5321.method_29179(class_7924.field_41208, class_2960.method_60655("minecraft", path)), new class_1291(category, color));
    }
}
