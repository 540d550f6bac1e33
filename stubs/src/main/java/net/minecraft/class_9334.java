// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_10192> field_54196 = new class_9331<>("equippable");

    private class_9334() {}
}
