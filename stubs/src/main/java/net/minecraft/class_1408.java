// Stand-in for Minecraft's EntityNavigation (intermediary class_1408): walks a mob straight toward an entity or a spot at movement speed times a factor.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private class_243 destination;
    private double speed, lastDistance;
    private int stuck;

    public class_1408(class_1308 mob) { this.mob = mob; }

    /**
     * This returns true for any non-null entity; Minecraft returns false when no path can be
     * found.
     */
    public boolean method_6335(class_1297 entity, double speed) {
        if (entity == null) return false;
        target = entity; destination = null; this.speed = speed; stuck = 0; lastDistance = Double.MAX_VALUE;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        target = null; destination = new class_243(x, y, z); this.speed = speed; stuck = 0; lastDistance = Double.MAX_VALUE;
        return true;
    }

    public void method_6340() { target = null; destination = null; }
    public boolean method_6357() { return target == null && destination == null; }

    /**
     * The mob moves straight at its goal by setting velocity, ignoring obstacles; Minecraft
     * follows a computed path through its move control.
     */
    void tick() {
        if (target != null && (target.method_31481() || target.method_73183() != mob.method_73183())) method_6340();
        class_243 goal = target != null ? target.method_73189() : destination;
        if (goal == null) return;
        double dx = goal.field_1352 - mob.method_23317(), dz = goal.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < (target != null ? 1.0 : 0.5)) { method_6340(); return; }
        stuck = dist < lastDistance - 0.01 ? 0 : stuck + 1;
        lastDistance = Math.min(lastDistance, dist);
        if (stuck > 20) { method_6340(); return; }
        double step = Math.min(dist, mob.method_45325(class_5134.field_23719) * speed);
        mob.method_18800(dx / dist * step, mob.method_18798().field_1351, dz / dist * step);
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.method_36456(yaw);
        mob.method_5636(yaw);
    }
}
