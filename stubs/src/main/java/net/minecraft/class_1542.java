// Stand-in for Minecraft's ItemEntity (intermediary class_1542): an item stack lying in the world.
package net.minecraft;

import java.util.List;
import java.util.Map;
import net.minecraft.server.Console;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.EMPTY;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 method_6983() { return stack; }

    @Override public String describe() { return super.describe() + " (" + stack.getCount() + " " + stack.getItem().getId() + ")"; }

    @Override
    public void method_5773() {
        // Only removes the entity once its stack is empty; Minecraft's item entity also merges
        // nearby stacks and despawns at age 6000.
        super.method_5773();
        if (stack.method_7960()) method_31472();
    }

    @Override
    protected void writeBase(Map<String, Object> data) {
        super.writeBase(data);
        data.put("Item", List.of(stack.getItem().getId().toString(), stack.getCount()));
    }

    @Override
    protected void readBase(Map<String, Object> data) {
        super.readBase(data);
        List<?> s = (List<?>) data.get("Item");
        stack = new class_1799(class_7923.field_41178.get(Console.id((String) s.get(0))), (Integer) s.get(1));
    }
}
