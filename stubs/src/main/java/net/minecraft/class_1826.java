// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826): spawns its entity type on the clicked block.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;

    public class_1826(class_1792.class_1793 settings) {
        super(settings);
        if (settings.spawnEgg == null) throw new IllegalStateException("Spawn egg without entity type: " + getId());
        type = settings.spawnEgg;
    }

    public class_1299<?> getEntityType() { return type; }

    @Override public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) return class_1269.field_5812;
        class_1297 entity = (class_1297) type.create(world);
        if (entity == null) return class_1269.field_5814;
        // Always spawns centred on top of the clicked block, whereas Minecraft offsets by the
        // clicked face.
        class_2338 pos = context.method_8037().method_10084();
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        if (!world.method_8649(entity)) return class_1269.field_5814;
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }
}
