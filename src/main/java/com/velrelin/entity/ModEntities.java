/*
 * Builds and registers the mod's five entity types under the velrelin namespace when the class is
 * initialised. Each type gets a factory constructor, a spawn group, a hitbox width and height, and
 * a tracking range. register() then attaches default attributes to the four types whose classes
 * supply createAttributes; the detached shadow is left out, since it extends the base entity class
 * rather than a mob class. Calling register() also forces the static initialisers above to run.
 */
package com.velrelin.entity;

import com.velrelin.VelrelinMod;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEntities {

    /**
     * Width 0.8, height 2.2 and a tracking range of 10, which the game counts in chunks; the other
     * types follow the same pattern.
     */
    public static final class_1299<VelrelinEntity> VELRELIN = register(
            "velrelin",
            class_1299.class_1300.method_5903(VelrelinEntity::new, class_1311.field_6302)
                    .method_17687(0.8f, 2.2f)
                    .method_27299(10));

    public static final class_1299<DuskCloneEntity> DUSK_CLONE = register(
            "dusk_clone",
            class_1299.class_1300.method_5903(DuskCloneEntity::new, class_1311.field_17715)
                    .method_17687(0.8f, 2.2f)
                    .method_27299(8));

    /**
     * Its factory is the two-argument constructor, so shadows built by this type start with no
     * owner.
     */
    public static final class_1299<DetachedShadowEntity> DETACHED_SHADOW = register(
            "detached_shadow",
            class_1299.class_1300.method_5903(DetachedShadowEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(10));

    public static final class_1299<BlindSeerEntity> BLIND_SEER = register(
            "blind_seer",
            class_1299.class_1300.method_5903(BlindSeerEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(12));

    public static final class_1299<ChangingStarEntity> CHANGING_STAR = register(
            "changing_star",
            class_1299.class_1300.method_5903(ChangingStarEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.8f)
                    .method_27299(12));

    private ModEntities() {}

    private static <T extends class_1297> class_1299<T> register(String path,
                                                                class_1299.class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(
                class_7924.field_41266, class_2960.method_60655("velrelin", path));
        // The builder receives the same key it is registered under, so the type's id and its
        // registry entry match.
        return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
    }

    public static void register() {
        // Each attribute set comes from the entity class's own createAttributes.
        FabricDefaultAttributeRegistry.register(VELRELIN, VelrelinEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(DUSK_CLONE, DuskCloneEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(BLIND_SEER, BlindSeerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CHANGING_STAR, ChangingStarEntity.createAttributes());
        VelrelinMod.LOGGER.info("[Velrelin] Registered entities.");
    }
}
