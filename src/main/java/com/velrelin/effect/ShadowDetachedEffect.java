package com.velrelin.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/**
 * Marks that the player's shadow is out. Eclipse Step adds it when the shadow detaches, the
 * shadow keeps it applied while it lives, and recall removes it.
 */
public class ShadowDetachedEffect extends class_1291 {

    public ShadowDetachedEffect() {
        super(class_4081.field_18271, 0x1A1A26);
    }
}
