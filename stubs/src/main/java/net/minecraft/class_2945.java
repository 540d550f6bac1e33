// Stand-in for Minecraft's DataTracker (intermediary class_2945) and its Builder (class_9222): an entity's tracked values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2945 {
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values;

    private class_2945(class_1297 entity, Map<class_2940<?>, Object> values) { this.entity = entity; this.values = values; }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { return new class_2940<>(entityClass, handler); }

    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Data " + data + " is not registered on " + entity.getClass().getSimpleName());
        return data.handler().type().cast(values.get(data));
    }

    /**
     * Only stores the value, with no dirty flag and no call to the entity's onTrackedDataSet, both
     * of which Minecraft's DataTracker does on each change.
     */
    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) throw new IllegalArgumentException("Data " + data + " is not registered on " + entity.getClass().getSimpleName());
        values.put(data, data.handler().type().cast(value));
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

        public class_9222(class_1297 entity) { this.entity = entity; }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data)) throw new IllegalArgumentException("Duplicate tracked data " + data);
            values.put(data, data.handler().type().cast(value));
            return this;
        }

        public class_2945 build() { return new class_2945(entity, values); }
    }
}
