/*
 * A hostile melee mob that hunts players and can remember the UUID of the VelrelinEntity it came
 * from. The goal and target selectors set up its behaviour, and createAttributes supplies the
 * stats that ModEntities registers for its type. The stored UUID is saved under "Original" and
 * read back on load, and dispel() shows a particle burst before discarding the mob.
 */
package com.velrelin.entity;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * Hostile clone that remembers the VelrelinEntity it was made from.
 */
public class DuskCloneEntity extends class_1588 {

    /**
     * Null until setOriginal is called or a save holding the key is loaded.
     */
    @Nullable
    private UUID originalUuid;

    public DuskCloneEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers win: melee attack at 2 beats wandering at 3 and looking at
        // players within 8 blocks at 4.
        this.field_6201.method_6277(2, new class_1366(this, 1.0, true));
        this.field_6201.method_6277(3, new class_1394(this, 0.8));
        this.field_6201.method_6277(4, new class_1361(this, class_1657.class, 8.0f));
        // The target selector's only goal is to pick players as targets.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    public static class_5132.class_5133 createAttributes() {
        // Health 30, attack damage 2 and movement speed 0.27, layered on the hostile-mob defaults.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 30.0)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23719, 0.27);
    }

    public void setOriginal(VelrelinEntity original) {
        this.originalUuid = original.method_5667();
    }

    @Nullable
    public UUID getOriginalUuid() {
        return originalUuid;
    }

    /** Removes the clone with a burst of particles. */
    public void dispel() {
        if (this.method_73183() instanceof class_3218 sw) {
            // Twenty particles centred one block above the feet, spread 0.3 by 0.5 by 0.3.
            sw.method_65096(class_2398.field_11237,
                    this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
                    20, 0.3, 0.5, 0.3, 0.02);
        }
        this.method_31472();
    }

    @Override
    protected void method_5652(class_11372 view) {
        super.method_5652(view);
        // Written only when set, so a clone with no original saves no key.
        if (originalUuid != null)
            view.method_71468("Original", class_4844.field_25122, originalUuid);
    }

    @Override
    protected void method_5749(class_11368 view) {
        super.method_5749(view);
        // A missing key loads as null, so such a clone keeps no original.
        this.originalUuid = view.method_71426("Original", class_4844.field_25122).orElse(null);
    }
}
