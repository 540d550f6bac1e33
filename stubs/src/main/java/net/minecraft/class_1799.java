// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item with a count and damage.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    private int count, damage;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    /**
     * For EMPTY, or any stack built from a null item, getItem returns null here, whereas
     * Minecraft's ItemStack returns air for an empty stack.
     */
    public class_1792 getItem() { return item; }
    public int getCount() { return count; }
    public int getDamage() { return damage; }
    public boolean method_7960() { return item == null || count <= 0; }
    public boolean method_31574(class_1792 other) { return !method_7960() && item == other; }
    public void method_7934(int amount) { count = Math.max(0, count - amount); }

    public void method_57008(int amount, class_1309 entity) {
        if (entity == null || !entity.method_56992()) method_7934(amount);
    }

    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (method_7960() || item.getMaxDamage() <= 0 || (entity != null && entity.method_56992())) return;
        damage += amount;
        if (damage >= item.getMaxDamage()) {
            method_7934(1);
            damage = 0;
        }
    }

    @Override public String toString() {
        if (method_7960()) return "empty";
        return count + " " + item + (damage > 0 ? " (damage " + damage + "/" + item.getMaxDamage() + ")" : "");
    }
}
