// Stand-in for Minecraft's ActiveTargetGoal (intermediary class_1400): targets the nearest (visible) entity of a class within follow range.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> type;
    private final boolean checkVisibility;
    private T found;

    public class_1400(class_1308 mob, Class<T> type, boolean checkVisibility) {
        this.mob = mob; this.type = type; this.checkVisibility = checkVisibility;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    static double followRange(class_1308 mob) {
        double r = mob.method_45325(class_5134.field_23717);
        return r > 0 ? r : 16.0;
    }

    static boolean canTrack(class_1308 mob, class_1309 t) {
        return t != null && t != mob && t.method_5805() && t.method_73183() == mob.method_73183()
                && !(t instanceof class_1657 p && (p.method_7325() || p.method_68878()))
                && mob.method_5739(t) <= followRange(mob);
    }

    /**
     * By default Minecraft searches on only about one check in ten; here every check searches.
     */
    @Override public boolean method_6264() {
        double r = followRange(mob);
        found = mob.method_73183().method_8390(type, mob.method_5829().method_1009(r, 4.0, r),
                t -> canTrack(mob, t) && (!checkVisibility || mob.method_6057(t)))
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return found != null;
    }

    @Override public boolean method_6266() { return mob.method_5968() == found && canTrack(mob, found); }
    @Override public void method_6269() { mob.method_5980(found); }
    @Override public void method_6270() { mob.method_5980(null); found = null; }
}
