// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): the keys naming each registry.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_1291>> field_41208 = key("mob_effect");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");
    public static final class_5321<class_2378<class_1937>> WORLD = key("dimension");
    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");

    private class_7924() {}

    private static <T> class_5321<class_2378<T>> key(String path) { return class_5321.ofRegistry(class_2960.method_60655("minecraft", path)); }
}
