// Stand-in for Minecraft's BossBar (intermediary class_1259): name, colour, style, progress and sky flags.
package net.minecraft;

public abstract class class_1259 {
    public final class_2561 name;
    public final class_1260 color;
    public final class_1261 style;
    private float percent = 1.0F;
    private boolean darkenSky, thickenFog;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) { this.name = name; this.color = color; this.style = style; }

    public void method_5408(float percent) { this.percent = percent; }
    public class_1259 method_5406(boolean darken) { darkenSky = darken; return this; }
    public class_1259 method_5411(boolean fog) { thickenFog = fog; return this; }

    @Override public String toString() {
        return name.getString() + " " + Math.round(percent * 100) + "%" + (darkenSky ? ", dark sky" : "") + (thickenFog ? ", fog" : "");
    }

    /**
     * The game has seven colours and five styles; only two and one exist here.
     */
    public enum class_1260 { field_5782, field_5786 }

    public enum class_1261 { field_5795 }
}
