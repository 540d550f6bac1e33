// Stand-in for Minecraft's LookAtEntityGoal (intermediary class_1361): looks at the nearest entity of a class within range for a while.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> type;
    private final float range;
    private class_1309 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> type, float range) {
        this.mob = mob; this.type = type; this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    /**
     * Minecraft starts this goal only on a 2% chance per check and looks for 40 to 79 ticks; here
     * every check may start it.
     */
    @Override public boolean method_6264() {
        target = mob.method_73183().method_8390(type, mob.method_5829().method_1009(range, 3.0, range),
                e -> e != mob && e.method_5805() && !e.method_7325() && mob.method_5739(e) <= range)
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return target != null;
    }

    @Override public boolean method_6266() { return target.method_5805() && mob.method_5739(target) <= range && lookTime > 0; }
    @Override public void method_6269() { lookTime = 40; }
    @Override public void method_6270() { target = null; }
    @Override public void method_6268() { mob.method_5988().method_35111(target); lookTime--; }
}
