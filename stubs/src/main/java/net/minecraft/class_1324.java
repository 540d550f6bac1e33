// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324): an entity's value of one attribute.
package net.minecraft;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double base;

    public class_1324(class_6880<class_1320> attribute, double base) { this.attribute = attribute; this.base = base; }

    public void method_6192(double value) { base = value; }
    public double method_6201() { return base; }
    public double method_6194() { return base; }

    @Override public String toString() { return attribute + "=" + base; }
}
