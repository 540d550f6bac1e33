// Stand-in for Minecraft's SoundEvents (intermediary class_3417): sounds; only their identity matters.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14580 = of("field_14580");
    public static final class_3414 field_14644 = of("field_14644");
    public static final class_3414 field_14706 = of("field_14706");
    public static final class_3414 field_14792 = of("field_14792");
    public static final class_3414 field_14833 = of("field_14833");
    public static final class_3414 field_14842 = of("field_14842");
    public static final class_3414 field_14858 = of("field_14858");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14931 = of("field_14931");
    public static final class_3414 field_14970 = of("field_14970");
    public static final class_3414 field_14993 = of("field_14993");
    public static final class_3414 field_15013 = of("field_15013");
    public static final class_3414 field_15016 = of("field_15016");
    public static final class_3414 field_15153 = of("field_15153");
    public static final class_3414 field_15223 = of("field_15223");
    public static final class_3414 field_26980 = of("field_26980");
    public static final class_3414 field_38075 = of("field_38075");
    public static final class_3414 field_38830 = of("field_38830");
    public static final class_6880<class_3414> field_15152 = entry("field_15152");
    public static final class_6880<class_3414> field_21866 = entry("field_21866");

    private class_3417() {}

    /**
     * Paths are the field names, not Minecraft's sound names, so these ids match no real sound.
     */
    private static class_3414 of(String name) { return new class_3414(class_2960.method_60655("minecraft", name)); }

    static class_6880<class_3414> entry(String name) {
        class_3414 sound = of(name);
        return new class_6880<>(class_5321.method_29179(class_5321.<class_3414>ofRegistry(class_2960.method_60655("minecraft", "sound_event")), sound.id()), sound);
    }
}
