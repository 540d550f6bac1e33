// Stand-in for Minecraft's LookAroundGoal (intermediary class_1376): now and then turns the mob toward a random direction for a while.
package net.minecraft;

import java.util.EnumSet;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private float yaw;
    private int lookTime;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override public boolean method_6264() { return mob.method_59922().method_43058() < 0.02; }
    @Override public boolean method_6266() { return lookTime >= 0; }

    @Override public void method_6269() {
        yaw = (float) (mob.method_59922().method_43058() * 360.0 - 180.0);
        lookTime = 20 + mob.method_59922().method_43048(20);
    }

    @Override public void method_6268() {
        lookTime--;
        mob.method_5847(yaw);
        mob.method_36456(yaw);
    }
}
