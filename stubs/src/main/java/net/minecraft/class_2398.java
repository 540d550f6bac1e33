// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): particle kinds; only their identity matters.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11204 = of("field_11204");
    public static final class_2394 field_11205 = of("field_11205");
    public static final class_2394 field_11207 = of("field_11207");
    public static final class_2394 field_11233 = of("field_11233");
    public static final class_2394 field_11236 = of("field_11236");
    public static final class_2394 field_11237 = of("field_11237");
    public static final class_2394 field_11240 = of("field_11240");
    public static final class_2394 field_11251 = of("field_11251");
    public static final class_2394 field_22246 = of("field_22246");
    public static final class_2394 field_22247 = of("field_22247");
    public static final class_2394 field_23114 = of("field_23114");

    private class_2398() {}

    /**
     * Ids take the field name as their path, not Minecraft's particle name, so they match no real
     * particle.
     */
    private static class_2394 of(String name) { class_2960 id = class_2960.method_60655("minecraft", name); return () -> id; }
}
