// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, damage and death with the Fabric events, status effects, equipment, sight, teleport, attacks.
package net.minecraft;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.Console;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new HashMap<>();
    private float health;
    private boolean dead;
    private class_1309 attacker;
    private int lastAttackedTime = -1;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults != null) for (class_6880<class_1320> a : defaults.attributes()) setBaseAttribute(a, defaults.getBaseValue(a));
        health = method_6063();
    }

    protected void setBaseAttribute(class_6880<class_1320> attribute, double base) {
        class_1324 inst = attributes.get(attribute);
        if (inst == null) attributes.put(attribute, new class_1324(attribute, base)); else inst.method_6192(base);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }
    /**
     * A missing attribute reads as 0 here; Minecraft throws an IllegalArgumentException for an
     * attribute the entity does not have.
     */
    public double method_45325(class_6880<class_1320> attribute) { class_1324 a = attributes.get(attribute); return a == null ? 0.0 : a.method_6194(); }

    // --- health ---
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0.0F, Math.min(health, method_6063())); }
    /**
     * Without a max health attribute this gives 20, where Minecraft would throw.
     */
    public float method_6063() { class_1324 a = attributes.get(class_5134.field_23716); return a == null ? 20.0F : (float) a.method_6194(); }
    @Override public boolean method_5805() { return !method_31481() && health > 0.0F; }
    public boolean isDead() { return dead || health <= 0.0F; }
    public class_1309 getAttacker() { return attacker; }
    public int getLastAttackedTime() { return lastAttackedTime; }
    public boolean method_56992() { return false; }
    public boolean method_6039() { return false; }
    public void method_6104(class_1268 hand) {}

    protected boolean isInvulnerableTo(class_1282 source) {
        return source.method_48789(class_8103.field_42246) && (method_5753() || method_6059(class_1294.field_5918));
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_31481() || isDead() || isInvulnerableTo(source)) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_5529() instanceof class_1309 a) { attacker = a; lastAttackedTime = field_6012; }
        // Damage is taken in full here; Minecraft first applies armor, resistance and enchantment
        // reductions, absorption and the short invulnerability after a hit.
        method_6033(health - amount);
        Console.print(describe() + " took " + Console.num(amount) + " damage (health " + Console.num(health) + ")");
        class_3414 hurt = method_6011(source);
        if (hurt != null) world.countSound(hurt);
        if (health <= 0.0F) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return true;
            method_6078(source);
            // The entity is removed at once on death; Minecraft keeps the body for a 20-tick death
            // animation before removing it.
            if (!(this instanceof class_1657)) method_5650(class_5529.KILLED);
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        Console.print(describe() + " died");
        class_3414 death = method_6002();
        if (death != null) method_73183().countSound(death);
        if (method_73183() instanceof class_3218 sw) {
            // Only equipment can drop here; Minecraft's death drops also roll the loot table and
            // give experience.
            method_6099(sw, source, source.method_5529() instanceof class_1657);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}
    /**
     * Both sounds are null here, so no hurt or death sound plays; Minecraft's defaults are the
     * generic hurt and death sounds.
     */
    protected class_3414 method_6011(class_1282 source) { return null; }
    protected class_3414 method_6002() { return null; }

    public void revive() { dead = false; effects.clear(); method_5646(); health = method_6063(); }

    // --- status effects ---
    public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }
    public boolean method_37222(class_1293 effect, class_1297 source) {
        class_1293 old = effects.get(effect.getEffectType());
        boolean better = old == null || effect.getAmplifier() > old.getAmplifier()
                || (effect.getAmplifier() == old.getAmplifier() && !old.method_48559()
                    && (effect.method_48559() || effect.method_5584() > old.method_5584()));
        // A weaker effect that gets replaced is discarded; Minecraft keeps it hidden when it would
        // outlast the stronger one and brings it back when that one ends.
        if (better) effects.put(effect.getEffectType(), effect);
        return better;
    }
    public boolean method_6016(class_6880<class_1291> effect) { return effects.remove(effect) != null; }
    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

    private void tickEffects() {
        if (!(method_73183() instanceof class_3218 sw)) return;
        for (class_1293 inst : new ArrayList<>(effects.values())) {
            class_6880<class_1291> type = inst.getEffectType();
            if (effects.get(type) != inst) continue;
            class_1291 effect = type.value();
            if (effect.method_5552(inst.method_5584(), inst.getAmplifier()) && !effect.method_5572(sw, this, inst.getAmplifier())) {
                effects.remove(type, inst);
                continue;
            }
            inst.tickDuration();
            if (inst.method_5584() == 0) effects.remove(type, inst);
        }
    }

    // --- equipment ---
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6118(class_1304 slot) { class_1799 s = equipment.get(slot); return s == null ? class_1799.EMPTY : s; }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public Map<class_1304, class_1799> getEquipment() { return equipment; }

    // --- sight, teleport, attack ---
    public boolean method_6057(class_1297 other) {
        if (other.method_73183() != method_73183()) return false;
        class_243 from = method_33571(), to = other.method_33571();
        if (from.method_1022(to) > 128.0) return false;
        return method_73183().method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this))
                .method_17783() == class_239.class_240.field_1333;
    }

    /**
     * The particles flag is ignored, and the downward search stops at y -64 rather than at the
     * world's bottom; Minecraft shows teleport particles on success when asked.
     */
    public boolean method_6082(double x, double y, double z, boolean particles) {
        double ox = method_23317(), oy = method_23318(), oz = method_23321();
        class_1937 world = method_73183();
        boolean ground = false;
        int by = (int) Math.floor(y);
        while (!ground && by > -64) {
            if (world.isSolid((int) Math.floor(x), by - 1, (int) Math.floor(z))) ground = true;
            else { y--; by--; }
        }
        if (ground) {
            method_5859(x, y, z);
            if (world.method_8587(this, method_5829()) && !world.anyBlock(method_5829(), s -> !s.method_26227().method_15769())) return true;
        }
        method_5859(ox, oy, oz);
        return false;
    }

    public boolean method_6121(class_3218 world, class_1297 target) {
        method_6104(class_1268.field_5808);
        return target.method_64397(world, attackSource(), (float) method_45325(class_5134.field_23721));
    }

    protected class_1282 attackSource() { return method_48923().method_48812(this); }

    // --- ticking ---
    @Override
    protected void baseTick() {
        super.baseTick();
        if (!method_31481() && !isDead()) tickEffects();
    }

    @Override
    protected void tickMovement() {
        if (!isDead()) tickAi();
        travel();
    }

    protected void tickAi() {}
    @Override protected boolean canStepUp() { return true; }

    // --- saving ---
    @Override
    protected void writeBase(Map<String, Object> data) {
        super.writeBase(data);
        Map<String, Object> attrs = new LinkedHashMap<>();
        attributes.forEach((k, v) -> attrs.put(String.valueOf(k.key()), v.method_6201()));
        data.put("Attributes", attrs);
        data.put("Health", (double) health);
        List<Map<String, Object>> list = new ArrayList<>();
        for (class_1293 e : effects.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", class_7923.field_41174.getId(e.getEffectType().value()).toString());
            m.put("Duration", e.method_5584());
            m.put("Amplifier", e.getAmplifier());
            list.add(m);
        }
        data.put("Effects", list);
        Map<String, Object> eq = new LinkedHashMap<>();
        equipment.forEach((slot, stack) -> { if (!stack.method_7960()) eq.put(slot.toString(), List.of(stack.getItem().getId().toString(), stack.getCount(), stack.getDamage())); });
        data.put("Equipment", eq);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void readBase(Map<String, Object> data) {
        super.readBase(data);
        Map<String, Object> attrs = (Map<String, Object>) data.get("Attributes");
        attributes.forEach((k, v) -> { Object b = attrs.get(String.valueOf(k.key())); if (b != null) v.method_6192((Double) b); });
        effects.clear();
        for (Map<String, Object> m : (List<Map<String, Object>>) data.get("Effects")) {
            class_6880<class_1291> entry = class_7923.field_41174.getEntry(Console.id((String) m.get("Id")));
            if (entry != null) effects.put(entry, new class_1293(entry, (Integer) m.get("Duration"), (Integer) m.get("Amplifier")));
        }
        Map<String, Object> eq = (Map<String, Object>) data.get("Equipment");
        for (Map.Entry<class_1304, class_1799> e : new ArrayList<>(equipment.entrySet())) if (!eq.containsKey(e.getKey().toString())) equipment.remove(e.getKey());
        for (class_1304 slot : Console.SLOTS.values()) {
            List<Object> s = (List<Object>) eq.get(slot.toString());
            if (s == null) continue;
            class_1799 stack = new class_1799(class_7923.field_41178.get(Console.id((String) s.get(0))), (Integer) s.get(1));
            if ((Integer) s.get(2) > 0) stack.method_7970((Integer) s.get(2), this, slot);
            equipment.put(slot, stack);
        }
        method_6033(((Double) data.get("Health")).floatValue());
    }
}
