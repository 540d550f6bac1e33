// Stand-in for Minecraft's HostileEntity (intermediary class_1588): a mob with the hostile default attributes.
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Sets only six attributes, while Minecraft's version starts from all living-entity
     * attributes.
     */
    public static class_5132.class_5133 method_26918() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23717, 16.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23724, 0.0)
                .method_26868(class_5134.field_23718, 0.0);
    }
}
