// Stand-in for Minecraft's ArmorMaterial (intermediary class_1741): durability, defense, sound, repair tag and model.
package net.minecraft;

import java.util.Map;

public record class_1741(int durability, Map<class_8051, Integer> defense, int enchantability, class_6880<class_3414> comp_2300,
                         float toughness, float knockbackResistance, class_6862<class_1792> comp_2301, class_5321<Object> comp_3168) {}
