// Stand-in for Minecraft's DamageTypeTags (intermediary class_8103): damage type tags and the type names in them.
package net.minecraft;

import java.util.Map;
import java.util.Set;

public final class class_8103 {
    public static final class_6862<class_1282> field_42246 = class_6862.method_40092(
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "damage_type")), class_2960.method_60655("minecraft", "is_fire"));
    static final Map<class_6862<class_1282>, Set<String>> MEMBERS = Map.of(field_42246, Set.of("on_fire", "in_fire"));

    private class_8103() {}
}
