// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int amplifier;
    public final boolean ambient, showParticles, showIcon;
    private int duration;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }

    public class_6880<class_1291> getEffectType() { return type; }
    public int getAmplifier() { return amplifier; }
    public int method_5584() { return duration; }
    public boolean method_48559() { return duration == -1; }
    /**
     * Only counts down; the game's update also runs the effect's per-tick hooks, which this never
     * calls.
     */
    public void tickDuration() { if (!method_48559() && duration > 0) duration--; }

    @Override public String toString() { return type + " x" + (amplifier + 1) + (method_48559() ? " (infinite)" : " for " + duration + " ticks"); }
}
