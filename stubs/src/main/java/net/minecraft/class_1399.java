// Stand-in for Minecraft's RevengeGoal (intermediary class_1399): targets whoever last attacked the mob.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1352 {
    private final class_1308 mob;
    private int lastSeen = -1;

    /**
     * The listed types are ignored; Minecraft takes no revenge on attackers of those classes.
     */
    public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override public boolean method_6264() {
        return mob.getLastAttackedTime() != lastSeen && class_1400.canTrack(mob, mob.getAttacker());
    }

    @Override public boolean method_6266() { return class_1400.canTrack(mob, mob.method_5968()); }

    @Override public void method_6269() {
        mob.method_5980(mob.getAttacker());
        lastSeen = mob.getLastAttackedTime();
    }

    @Override public void method_6270() { mob.method_5980(null); }
}
