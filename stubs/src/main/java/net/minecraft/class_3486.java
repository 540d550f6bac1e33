// Stand-in for Minecraft's FluidTags (intermediary class_3486).
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3610> field_15517 = class_6862.method_40092(class_5321.ofRegistry(class_2960.method_60655("minecraft", "fluid")), class_2960.method_60655("minecraft", "water"));

    private class_3486() {}
}
