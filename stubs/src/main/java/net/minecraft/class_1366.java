// Stand-in for Minecraft's MeleeAttackGoal (intermediary class_1366): chases the target and hits it within reach every 20 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    private final class_1308 mob;
    private final double speed;
    private int cooldown;

    /**
     * The third argument is ignored; in Minecraft, when it is false, the goal stops once
     * navigation goes idle.
     */
    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob; this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    private boolean valid(class_1309 t) {
        return t != null && t.method_5805() && t.method_73183() == mob.method_73183()
                && !(t instanceof class_1657 p && (p.method_7325() || p.method_68878()));
    }

    @Override public boolean method_6264() { return valid(mob.method_5968()); }
    @Override public void method_6269() { mob.method_5942().method_6335(mob.method_5968(), speed); cooldown = 0; }
    @Override public void method_6270() { mob.method_5942().method_6340(); }

    @Override public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.method_5988().method_35111(t);
        double reach = mob.getWidth() * 2.0 * mob.getWidth() * 2.0 + t.getWidth();
        double d = mob.method_5858(t);
        if (d > reach) mob.method_5942().method_6335(t, speed);
        cooldown = Math.max(cooldown - 1, 0);
        if (d <= reach && cooldown <= 0 && mob.method_73183() instanceof class_3218 world) {
            cooldown = 20;
            mob.method_6121(world, t);
        }
    }
}
