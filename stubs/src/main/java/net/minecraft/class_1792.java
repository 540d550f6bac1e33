// Stand-in for Minecraft's Item (intermediary class_1792) and its Settings (class_1793): stack size, durability, use hooks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final class_2960 id;
    private final int maxCount, maxDamage;
    private final float attackDamage;
    private final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new IllegalStateException("Item id not set on its settings");
        id = settings.key.id();
        maxCount = settings.maxCount;
        maxDamage = settings.maxDamage;
        attackDamage = settings.attackDamage;
        components = Map.copyOf(settings.components);
    }

    @Override public class_1792 asItem() { return this; }
    public class_2960 getId() { return id; }
    public int getMaxCount() { return maxCount; }
    public int getMaxDamage() { return maxDamage; }
    public float getAttackDamage() { return attackDamage; }

    public class_1304 getEquipSlot() {
        class_10192 equippable = (class_10192) components.get(class_9334.field_54196);
        return equippable == null ? null : equippable.slot();
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1269.field_5811; }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    @Override public String toString() { return id.toString(); }

    public static class class_1793 {
        class_5321<class_1792> key;
        int maxCount = 64, maxDamage;
        float attackDamage;
        class_1299<?> spawnEgg;
        final Map<class_9331<?>, Object> components = new HashMap<>();

        public class_1793 method_63686(class_5321<class_1792> key) { this.key = key; return this; }
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
        public <T> class_1793 method_57349(class_9331<T> type, T value) { components.put(type, value); return this; }
        public class_1793 method_72499(class_1299<?> type) { spawnEgg = type; return this; }

        /**
         * Minecraft also adds attribute modifiers, enchantability and repair components here; this
         * stub keeps only stack size 1, durability and the slot's equippable component.
         */
        public class_1793 method_66332(class_1741 material, class_8051 type) {
            maxCount = 1;
            maxDamage = type.baseDurability * material.durability();
            if (type.slot != null) components.put(class_9334.field_54196, new class_10192(type.slot, material.comp_2300()));
            return this;
        }

        /**
         * attackSpeed is ignored, while Minecraft turns damage and speed into attribute modifiers.
         */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            maxCount = 1;
            maxDamage = material.durability();
            this.attackDamage = attackDamage + material.attackDamageBonus();
            return this;
        }
    }
}
