// Stand-in for Minecraft's ToolMaterial (intermediary class_9886): durability and attack bonus of a tool tier.
package net.minecraft;

public record class_9886(int durability, float attackDamageBonus) {
    public static final class_9886 field_52588 = new class_9886(1561, 3.0F);
    public static final class_9886 field_52590 = new class_9886(2031, 4.0F);
}
