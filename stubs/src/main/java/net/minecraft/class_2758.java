// Stand-in for Minecraft's IntProperty (intermediary class_2758): an integer block state property with a range.
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    private final int min, max;

    public class_2758(String name, int min, int max) { super(name); this.min = min; this.max = max; }

    @Override public Integer parse(Object value) {
        int v = value instanceof Number n ? n.intValue() : Integer.parseInt(String.valueOf(value));
        if (v < min || v > max) throw new IllegalArgumentException(name + " out of range: " + v);
        return v;
    }
}
