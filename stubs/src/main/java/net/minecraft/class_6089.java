// Stand-in for Minecraft's LightBlock (intermediary class_6089): an invisible block whose level property is its light.
package net.minecraft;

import java.util.Map;

public class class_6089 extends class_2248 {
    public static final class_2758 field_31187 = new class_2758("level", 0, 15);

    public class_6089(class_2960 id) { super(id, false, 0, class_3610.EMPTY, Map.of(field_31187, 15)); }

    @Override protected int luminance(class_2680 state) { return state.get(field_31187); }
}
