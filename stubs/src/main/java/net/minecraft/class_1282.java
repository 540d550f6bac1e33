// Stand-in for Minecraft's DamageSource (intermediary class_1282): damage type name, direct source and attacker.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source, attacker;

    public class_1282(String name, class_1297 source, class_1297 attacker) { this.name = name; this.source = source; this.attacker = attacker; }

    public String getName() { return name; }
    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    /**
     * Checked by name against class_8103.MEMBERS, not the game's registry tags.
     */
    public boolean method_48789(class_6862<class_1282> tag) { return class_8103.MEMBERS.getOrDefault(tag, java.util.Set.of()).contains(name); }

    @Override public String toString() { return name; }
}
