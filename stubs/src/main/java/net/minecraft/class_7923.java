// Stand-in for Minecraft's Registries (intermediary class_7923): the status effect, entity type and item registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.field_41208);
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266);
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197);

    static {
        class_1294.bootstrap(); // the game's own effects join the registry whichever class loads first
    }

    private class_7923() {}
}
