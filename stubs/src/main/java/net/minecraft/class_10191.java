// Stand-in for Minecraft's equipment asset keys (intermediary class_10191): the registry naming armor models.
package net.minecraft;

public final class class_10191 {
    public static final class_5321<class_2378<Object>> field_55214 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "equipment_asset"));

    private class_10191() {}
}
