// Stand-in for Minecraft's DamageSources (intermediary class_8109): makes the damage sources the mod and host use.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) { return new class_1282("player", player, player); }
    public class_1282 method_48812(class_1309 mob) { return new class_1282("mob", mob, mob); }
    public class_1282 method_48813() { return new class_1282("on_fire", null, null); }
    public class_1282 method_48831() { return new class_1282("magic", null, null); }
    public class_1282 generic() { return new class_1282("generic", null, null); }
}
