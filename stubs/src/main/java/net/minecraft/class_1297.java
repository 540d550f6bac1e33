// Stand-in for Minecraft's Entity (intermediary class_1297): position, motion with gravity and block collisions, fire, water, tags, removal, saving.
package net.minecraft;

import java.util.*;
import net.minecraft.server.Console;

public class class_1297 {
    static int nextId = 1;
    private final class_1299<?> type;
    private final class_1937 world;
    int id;
    private UUID uuid = UUID.randomUUID();
    public class_2945 field_6011;
    public class_5819 field_5974;
    public int field_6012;
    public boolean field_64356;
    public float field_5982, field_6004;
    public double field_6017;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch, headYaw, bodyYaw;
    private boolean onGround, noGravity, invisible, sneaking, touchingWater;
    private int fireTicks, burnTicks;
    private final Set<String> tags = new LinkedHashSet<>();
    private class_5529 removal;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.id = nextId++;
        // Seeded by entity id, unlike the game's unseeded random, so runs repeat.
        this.field_5974 = new class_5819(id);
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    public static void resetIds() { nextId = 1; }
    public class_1299<?> getType() { return type; }
    public int getId() { return id; }
    public String describe() { return type.getId() + " #" + id; }
    protected void method_5693(class_2945.class_9222 builder) {}

    // --- position and box ---
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public float method_17682() { return type.getHeight(); }
    public float getWidth() { return type.getWidth(); }
    protected float eyeHeight() { return method_17682() * 0.85F; }
    public double method_23320() { return y + eyeHeight(); }
    public double method_23323(double scale) { return y + method_17682() * scale; }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_238 method_5829() { return boxAt(x, y, z); }
    class_238 boxAt(double px, double py, double pz) {
        double w = getWidth() / 2.0;
        return new class_238(px - w, py, pz - w, px + w, py + method_17682(), pz + w);
    }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_29495(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw); method_36457(pitch);
        field_5982 = yaw; field_6004 = pitch; headYaw = yaw; bodyYaw = yaw;
    }
    public double method_5858(class_1297 o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public float method_5739(class_1297 o) { return (float) Math.sqrt(method_5858(o)); }

    // --- rotation ---
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.max(-90F, Math.min(90F, pitch)); }
    public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }
    /**
     * tickDelta is ignored; the game blends in last tick's angles.
     */
    public class_243 method_5828(float tickDelta) { return class_243.method_1030(pitch, yaw); }

    // --- motion ---
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public boolean method_24828() { return onGround; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    // --- state ---
    public class_1937 method_73183() { return world; }
    public UUID method_5667() { return uuid; }
    public class_5819 method_59922() { return field_5974; }
    public class_8109 method_48923() { return world.getDamageSources(); }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_7325() { return false; }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean invisible) { this.invisible = invisible; }
    public boolean method_5799() { return touchingWater; }
    /**
     * Always false; the game reads fire immunity from the entity type.
     */
    public boolean method_5753() { return false; }
    public boolean method_30948(class_1297 other) { return false; }
    public int getFireTicks() { return fireTicks; }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) Math.floor(seconds * 20.0F)); }
    public void method_5646() { fireTicks = 0; }
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean method_5738(String tag) { return tags.remove(tag); }
    public boolean method_5805() { return !method_31481(); }
    public boolean method_31481() { return removal != null; }
    public void method_31472() { method_5650(class_5529.DISCARDED); }
    public void method_5650(class_5529 reason) {
        if (removal != null) return;
        removal = reason;
        // The game prints nothing on removal; this stub reports discards only.
        if (reason == class_5529.DISCARDED) Console.print(describe() + " removed");
    }
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    public void method_5837(class_3222 player) {}
    public void method_5742(class_3222 player) {}
    /**
     * Nothing is played; the world only counts the sound, ignoring silence.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { if (sound != null) world.countSound(sound); }

    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        return world.method_8649(item) ? item : null;
    }

    // --- ticking ---
    public void method_5773() {
        field_6012++;
        field_5982 = yaw;
        field_6004 = pitch;
        baseTick();
        if (!method_31481()) tickMovement();
    }

    protected void baseTick() {
        touchingWater = world.anyBlock(method_5829(), s -> !s.method_26227().method_15769());
        if (touchingWater) { fireTicks = 0; field_6017 = 0; }
        else if (!method_5753() && world.anyBlock(method_5829(), s -> s.method_27852(class_2246.field_10036))) method_5639(8.0F);
        if (fireTicks <= 0) burnTicks = 0;
        else if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
        else {
            // Burn damage hits every 20th burning tick from the first, e.g. 8 hits in 160 fire
            // ticks; the game uses fireTicks % 20.
            if (burnTicks++ % 20 == 0 && world instanceof class_3218 sw) method_64397(sw, method_48923().method_48813(), 1.0F);
            fireTicks--;
        }
    }

    protected void tickMovement() { travel(); }

    protected boolean canStepUp() { return false; }

    protected void travel() {
        move(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        // Ground drag is fixed at 0.546 (0.6 slipperiness times 0.91), ignoring ice; a speed of
        // 1.0 becomes 0.546.
        double f = onGround ? 0.546 : 0.91;
        double vy = noGravity ? velocity.field_1351 * 0.98 : (velocity.field_1351 - 0.08) * 0.98;
        velocity = new class_243(velocity.field_1352 * f, vy, velocity.field_1350 * f);
    }

    private boolean free(double px, double py, double pz) { return world.method_8587(this, boxAt(px, py, pz)); }

    protected void move(double vx, double vy, double vz) {
        double max = Math.max(Math.abs(vx), Math.max(Math.abs(vy), Math.abs(vz)));
        // Motion splits into steps of at most 0.25, e.g. 0.6 gives three of 0.2; the game sweeps
        // block shapes in one pass.
        int n = Math.max(1, (int) Math.ceil(max / 0.25));
        double sx = vx / n, sy = vy / n, sz = vz / n;
        boolean hitX = false, hitY = false, hitZ = false;
        for (int i = 0; i < n; i++) {
            if (sy != 0 && !hitY) {
                if (free(x, y + sy, z)) y += sy;
                else { if (sy < 0) y = Math.floor(y + sy) + 1; hitY = true; }
            }
            // Steps lift a whole block; the game's usual step height is 0.6.
            if (sx != 0 && !hitX) {
                if (free(x + sx, y, z)) x += sx;
                else if (canStepUp() && onGround && free(x, y + 1, z) && free(x + sx, y + 1, z)) { y += 1; x += sx; }
                else hitX = true;
            }
            if (sz != 0 && !hitZ) {
                if (free(x, y, z + sz)) z += sz;
                else if (canStepUp() && onGround && free(x, y + 1, z) && free(x, y + 1, z + sz)) { y += 1; z += sz; }
                else hitZ = true;
            }
        }
        onGround = !free(x, y - 0.001, z);
        if (onGround) field_6017 = 0; else if (vy < 0) field_6017 -= vy;
        velocity = new class_243(hitX ? 0 : velocity.field_1352, hitY ? 0 : velocity.field_1351, hitZ ? 0 : velocity.field_1350);
    }

    // --- saving ---
    protected void method_5652(class_11372 view) {}
    protected void method_5749(class_11368 view) {}

    public Map<String, Object> saveData() {
        Map<String, Object> data = new LinkedHashMap<>();
        writeBase(data);
        method_5652(new class_11372(data));
        return data;
    }

    public void loadData(Map<String, Object> data) {
        readBase(data);
        method_5749(new class_11368(data));
    }

    /**
     * The game writes NBT, the UUID as an int array; here plain Java values go in.
     */
    protected void writeBase(Map<String, Object> data) {
        data.put("UUID", uuid.toString());
        data.put("Pos", List.of(x, y, z));
        data.put("Motion", List.of(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        data.put("Rotation", List.of((double) yaw, (double) pitch));
        data.put("Fire", fireTicks);
        data.put("NoGravity", noGravity);
        data.put("Invisible", invisible);
        data.put("Tags", new ArrayList<>(tags));
    }

    @SuppressWarnings("unchecked")
    protected void readBase(Map<String, Object> data) {
        // Any missing key throws here; the game's reader falls back to defaults.
        uuid = UUID.fromString((String) data.get("UUID"));
        List<Double> p = (List<Double>) data.get("Pos"), m = (List<Double>) data.get("Motion"), r = (List<Double>) data.get("Rotation");
        method_5808(p.get(0), p.get(1), p.get(2), r.get(0).floatValue(), r.get(1).floatValue());
        velocity = new class_243(m.get(0), m.get(1), m.get(2));
        fireTicks = (Integer) data.get("Fire");
        noGravity = (Boolean) data.get("NoGravity");
        invisible = (Boolean) data.get("Invisible");
        tags.clear();
        tags.addAll((List<String>) data.get("Tags"));
    }

    /**
     * The game also has UNLOADED_WITH_PLAYER and a save flag per reason.
     */
    public enum class_5529 {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        class_5529(boolean destroy) { this.destroy = destroy; }
        public boolean method_31486() { return destroy; }
    }
}
