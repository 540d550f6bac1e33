// Stand-in for Minecraft's LookControl (intermediary class_1333): turns a mob's head and body toward an entity at once.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_35111(class_1297 entity) {
        double dx = entity.method_23317() - mob.method_23317(), dz = entity.method_23321() - mob.method_23321();
        double dy = entity.method_23320() - mob.method_23320();
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        mob.method_36456(yaw);
        mob.method_5847(yaw);
        mob.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
