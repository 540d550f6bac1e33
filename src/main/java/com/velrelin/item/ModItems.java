/*
 * Declares and registers the mod's items as static final fields. Each field is built through the
 * private register helper, which makes a velrelin: key, attaches it to fresh class_1793 settings,
 * runs the factory and stores the item in class_7923.field_41178. Because these are static
 * initializers, registration happens when the class is first loaded. The public no-argument
 * register() later adds the items to the minecraft:combat tab through ItemGroupEvents and calls
 * PredictionBlindfoldItem.register() to attach its callbacks. Two helpers check for a complete
 * four-piece set of either armor material.
 */
package com.velrelin.item;

import com.velrelin.VelrelinMod;
import com.velrelin.entity.ModEntities;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8051;
import net.minecraft.class_9886;

public final class ModItems {

    /**
     * The value passed to method_7889 is 16 here, 64 for the two fragments and 1 for the focus,
     * shard and summoners. Each factory passes the adjusted settings straight to its item
     * constructor.
     */
    public static final class_1792 SE_CAPACITY_RUNE = register(
            "se_capacity_rune",
            settings -> new class_1792(settings.method_7889(16))
    );

    public static final class_1792 SPELL_FOCUS = register(
            "spell_focus",
            settings -> new SpellFocusItem(settings.method_7889(1))
    );

    public static final class_1792 VELRELIN_FRAGMENT = register(
            "velrelin_fragment",
            settings -> new class_1792(settings.method_7889(64))
    );

    public static final class_1792 CHANGING_FRAGMENT = register(
            "changing_fragment",
            settings -> new class_1792(settings.method_7889(64))
    );

    /**
     * method_66333 receives class_9886.field_52590 with 6.0F and -2.8F; WhiteFlameSwordItem makes
     * the same call with field_52588, 7F and -2.4F inside its own constructor.
     */
    public static final class_1792 BLACK_ODACHI = register(
            "black_odachi",
            settings -> new class_1792(settings.method_66333(class_9886.field_52590, 6.0F, -2.8F))
    );

    /**
     * Each armor piece passes its material and a class_8051 slot to method_66332. The four slot
     * constants used here are four of the five keys that create maps to defense values.
     */
    public static final class_1792 SHADOW_HELMET = register(
            "shadow_helmet",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.SHADOW,
                    class_8051.field_41934
            ))
    );

    public static final class_1792 SHADOW_CHESTPLATE = register(
            "shadow_chestplate",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.SHADOW,
                    class_8051.field_41935
            ))
    );

    public static final class_1792 SHADOW_LEGGINGS = register(
            "shadow_leggings",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.SHADOW,
                    class_8051.field_41936
            ))
    );

    public static final class_1792 SHADOW_BOOTS = register(
            "shadow_boots",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.SHADOW,
                    class_8051.field_41937
            ))
    );

    /**
     * These are the same four slots as the shadow set, with the other material.
     * isWearingChangingStarArmor compares against exactly these four items.
     */
    public static final class_1792 CHANGING_STAR_HELMET = register(
            "changing_star_helmet",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.CHANGING_STAR,
                    class_8051.field_41934
            ))
    );

    public static final class_1792 CHANGING_STAR_CHESTPLATE = register(
            "changing_star_chestplate",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.CHANGING_STAR,
                    class_8051.field_41935
            ))
    );

    public static final class_1792 CHANGING_STAR_LEGGINGS = register(
            "changing_star_leggings",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.CHANGING_STAR,
                    class_8051.field_41936
            ))
    );

    public static final class_1792 CHANGING_STAR_BOOTS = register(
            "changing_star_boots",
            settings -> new class_1792(settings.method_66332(
                    ModArmorMaterials.CHANGING_STAR,
                    class_8051.field_41937
            ))
    );

    public static final class_1792 VELRELIN_SUMMONER = register(
            "velrelin_summoner",
            settings -> new VelrelinSummonerItem(settings.method_7889(1))
    );

    /**
     * This is a bare constructor reference with no settings changes here, because
     * WhiteFlameSwordItem applies its own method_66333 call in its constructor.
     */
    public static final class_1792 WHITE_FLAME_SWORD = register(
            "white_flame_sword",
            WhiteFlameSwordItem::new
    );

    public static final class_1792 SHARD_OF_VELRELIN = register(
            "shard_of_velrelin",
            settings -> new ShardOfVelrelinItem(settings.method_7889(1))
    );

    public static final class_1792 CASSIA_SUMMONER = register(
            "cassia_summoner",
            settings -> new CassiaSummonerItem(settings.method_7889(1))
    );

    /**
     * The blindfold uses the PREDICTION material on field_41934, the only slot that material
     * defines. Its constructor then adds another component on top of these settings.
     */
    public static final class_1792 PREDICTION_BLINDFOLD = register(
            "prediction_blindfold",
            settings -> new PredictionBlindfoldItem(settings.method_66332(
                            ModArmorMaterials.PREDICTION,
                            class_8051.field_41934)
            )
    );

    /**
     * Spawn eggs hand the entity type to method_72499. Reading ModEntities.BLIND_SEER here
     * initializes ModEntities first if it has not been initialized yet.
     */
    public static final class_1792 BLIND_SEER_SPAWN_EGG = register(
            "blind_seer_spawn_egg",
            settings -> new class_1826(settings.method_72499(ModEntities.BLIND_SEER))
    );

    public static final class_1792 CHANGING_STAR_SUMMONER = register(
            "changing_star_summoner",
            settings -> new ChangingStarSummonerItem(settings.method_7889(1))
    );

    public static final class_1792 CHANGING_STAR_SPAWN_EGG = register(
            "changing_star_spawn_egg",
            settings -> new class_1826(settings.method_72499(ModEntities.CHANGING_STAR))
    );

    private ModItems() {
    }

    /**
     * All four slots must match at once. The && chain stops at the first slot whose stack fails
     * method_31574 against the matching shadow item, so wearing three pieces returns false.
     */
    public static boolean isWearingShadowArmor(class_1657 player) {
        return player.method_6118(class_1304.field_6169).method_31574(SHADOW_HELMET)
                && player.method_6118(class_1304.field_6174).method_31574(SHADOW_CHESTPLATE)
                && player.method_6118(class_1304.field_6172).method_31574(SHADOW_LEGGINGS)
                && player.method_6118(class_1304.field_6166).method_31574(SHADOW_BOOTS);
    }

    public static boolean isWearingChangingStarArmor(class_1657 player) {
        return player.method_6118(class_1304.field_6169).method_31574(CHANGING_STAR_HELMET)
                && player.method_6118(class_1304.field_6174).method_31574(CHANGING_STAR_CHESTPLATE)
                && player.method_6118(class_1304.field_6172).method_31574(CHANGING_STAR_LEGGINGS)
                && player.method_6118(class_1304.field_6166).method_31574(CHANGING_STAR_BOOTS);
    }

    /**
     * The key goes onto the settings before the factory runs, because constructing the item reads
     * it from there. The id becomes velrelin:<path>.
     */
    private static class_1792 register(String path, Function<class_1792.class_1793, class_1792> factory) {
        // The key's registry is class_7924.field_41197, the same one ModArmorMaterials uses for
        // its repair tags.
        class_5321<class_1792> key = class_5321.method_29179(
                class_7924.field_41197,
                class_2960.method_60655("velrelin", path)
        );

        // The factory runs here, after method_63686 has attached the key, and the item it returns
        // is both stored in the registry and assigned to the calling static field.
        return class_2378.method_39197(
                class_7923.field_41178,
                key,
                factory.apply(new class_1792.class_1793().method_63686(key))
        );
    }

    /**
     * Referencing this class to call this method has already run every field initializer above, so
     * all items exist before the tab listener is added. The listener body runs only when the tab's
     * entries are built.
     */
    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(
                class_5321.method_29179(
                        class_7924.field_44688,
                        class_2960.method_60655("minecraft", "combat")
                )
        ).register(entries -> {
            // Entries are appended in call order: loose items and weapons first, then the shadow
            // set, then the Changing Star set, then the Blind Seer and Changing Star summoning
            // items.
            entries.method_45421(SE_CAPACITY_RUNE);
            entries.method_45421(SPELL_FOCUS);
            entries.method_45421(VELRELIN_FRAGMENT);
            entries.method_45421(CHANGING_FRAGMENT);
            entries.method_45421(BLACK_ODACHI);
            entries.method_45421(SHARD_OF_VELRELIN);
            entries.method_45421(WHITE_FLAME_SWORD);
            entries.method_45421(VELRELIN_SUMMONER);

            entries.method_45421(SHADOW_HELMET);
            entries.method_45421(SHADOW_CHESTPLATE);
            entries.method_45421(SHADOW_LEGGINGS);
            entries.method_45421(SHADOW_BOOTS);

            entries.method_45421(CHANGING_STAR_HELMET);
            entries.method_45421(CHANGING_STAR_CHESTPLATE);
            entries.method_45421(CHANGING_STAR_LEGGINGS);
            entries.method_45421(CHANGING_STAR_BOOTS);

            entries.method_45421(CASSIA_SUMMONER);
            entries.method_45421(PREDICTION_BLINDFOLD);
            entries.method_45421(BLIND_SEER_SPAWN_EGG);
            entries.method_45421(CHANGING_STAR_SUMMONER);
            entries.method_45421(CHANGING_STAR_SPAWN_EGG);
        });

        // Each call to this method adds another full set of blindfold listeners, because
        // PredictionBlindfoldItem.register() registers callbacks every time it runs.
        PredictionBlindfoldItem.register();

        VelrelinMod.LOGGER.info("[Velrelin] Registered items.");
    }
}
