// Stand-in for Minecraft's MobEntity (intermediary class_1308): goal and target selectors, navigation, look control, target, equipment drop chances.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private final Map<class_1304, Float> dropChances = new HashMap<>();
    private class_1309 target;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.method_8608()) method_5959();
    }

    protected void method_5959() {}
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5971() {}
    public boolean method_5979(class_1936 world, class_3730 reason) { return true; }
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }
    protected class_3414 method_5994() { return null; }

    @Override
    protected void tickAi() {
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
        // Here the ambient sound plays on every 80th tick; Minecraft instead rolls a random chance
        // each tick that grows over time.
        if (field_6012 % 80 == 0) { class_3414 s = method_5994(); if (s != null) method_73183().countSound(s); }
    }

    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        for (Map.Entry<class_1304, class_1799> e : getEquipment().entrySet()) {
            float chance = dropChances.getOrDefault(e.getKey(), 0.085F);
            // Minecraft also damages a dropped item whose chance is at most 1 and keeps back items
            // with an enchantment that prevents the drop.
            if (!e.getValue().method_7960() && (causedByPlayer || chance > 1.0F) && field_5974.method_43058() < chance) {
                method_5775(world, e.getValue());
                method_5673(e.getKey(), class_1799.EMPTY);
            }
        }
    }
}
