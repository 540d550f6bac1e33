// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132) and its Builder (class_5133).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> base;

    /**
     * Only base values are kept, not attribute instances with modifiers as in Minecraft's
     * container.
     */
    private class_5132(Map<class_6880<class_1320>, Double> base) { this.base = Collections.unmodifiableMap(new LinkedHashMap<>(base)); }

    public double getBaseValue(class_6880<class_1320> attribute) {
        Double value = base.get(attribute);
        if (value == null) throw new IllegalArgumentException("No default for attribute " + attribute);
        return value;
    }

    public Set<class_6880<class_1320>> attributes() { return base.keySet(); }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> base = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double value) { base.put(attribute, value); return this; }
        public class_5132 build() { return new class_5132(base); }
    }
}
