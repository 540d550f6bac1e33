// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): the attributes the mod sets.
package net.minecraft;

public final class class_5134 {
    private static final class_5321<class_2378<class_1320>> REGISTRY = class_5321.ofRegistry(class_2960.method_60655("minecraft", "attribute"));
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0);

    private class_5134() {}

    /**
     * Entries are built directly and never registered, unlike Minecraft, which registers each
     * attribute in the attribute registry.
     */
    private static class_6880<class_1320> of(String path, double defaultValue) {
        return new class_6880<>(class_5321.method_29179(REGISTRY, class_2960.method_60655("minecraft", path)), new class_1320(path, defaultValue));
    }
}
