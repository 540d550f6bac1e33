// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with property values, saved by its codec.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class class_2680 {
    public static final Codec<class_2680> field_24734 = Codec.of(class_2680::encode, class_2680::decode);
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> properties;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> properties) { this.block = block; this.properties = Map.copyOf(properties); }

    public class_2248 getBlock() { return block; }
    /**
     * True only for block field_10124, whereas Minecraft's isAir holds for every air block,
     * including cave and void air.
     */
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_27852(class_2248 other) { return block == other; }
    public class_3610 method_26227() { return block.fluid; }
    public int getLuminance() { return block.luminance(this); }
    public boolean isSolid() { return block.solid; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T get(class_2769<T> property) {
        if (!properties.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property.name);
        return (T) properties.get(property);
    }

    /**
     * Builds a new state on each call, so states must be compared with equals. Minecraft's with
     * returns the one shared instance, so == holds there.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!properties.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property.name);
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(properties);
        changed.put(property, property.parse(value));
        return new class_2680(block, changed);
    }

    private static Object encode(class_2680 state) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("Name", state.block.getId().toString());
        if (!state.properties.isEmpty()) {
            Map<String, Object> props = new TreeMap<>();
            // Values are stored as their own objects, not as the strings Minecraft writes for each
            // property.
            state.properties.forEach((p, v) -> props.put(p.name, v));
            out.put("Properties", props);
        }
        return out;
    }

    private static class_2680 decode(Object data) {
        Map<?, ?> map = (Map<?, ?>) data;
        class_2248 block = class_2248.byId(class_2960.parse(String.valueOf(map.get("Name"))));
        if (block == null) throw new IllegalArgumentException("Unknown block " + map.get("Name"));
        Map<class_2769<?>, Comparable<?>> props = new LinkedHashMap<>(block.method_9564().properties);
        if (map.get("Properties") instanceof Map<?, ?> saved)
            for (class_2769<?> p : props.keySet()) if (saved.containsKey(p.name)) props.put(p, p.parse(saved.get(p.name)));
        return new class_2680(block, props);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.properties.equals(properties); }
    @Override public int hashCode() { return block.hashCode() * 31 + properties.hashCode(); }

    @Override public String toString() {
        if (properties.isEmpty()) return block.toString();
        StringBuilder sb = new StringBuilder(block.toString()).append('[');
        properties.forEach((p, v) -> sb.append(p.name).append('=').append(v).append(','));
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }
}
