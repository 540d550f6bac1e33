// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the mod and the flat world use, registered by id.
package net.minecraft;

import java.util.Map;

public final class class_2246 {
    /**
     * Blocks are registered into this class's own registry, unlike Minecraft, which registers them
     * into the shared block registry in Registries.
     */
    static final class_2378<class_2248> REGISTRY = new class_2378<>(class_7924.BLOCK);
    public static final class_2248 field_10124 = register(new class_2248(id("air"), false, 0, class_3610.EMPTY, Map.of()));
    public static final class_2248 STONE = solid("stone");
    public static final class_2248 field_10382 = register(new class_2248(id("water"), false, 0, class_3610.WATER, Map.of()));
    public static final class_2248 field_10036 = register(new class_2248(id("fire"), false, 15, class_3610.EMPTY, Map.of()));
    public static final class_2248 field_31037 = register(new class_6089(id("light")));
    public static final class_2248 field_10499 = solid("barrier");
    public static final class_2248 field_10591 = solid("gray_carpet");
    public static final class_2248 field_22091 = solid("basalt");
    public static final class_2248 field_23869 = solid("blackstone");
    public static final class_2248 field_23874 = solid("polished_blackstone_bricks");
    public static final class_2248 field_23875 = solid("cracked_polished_blackstone_bricks");
    public static final class_2248 field_23876 = solid("chiseled_polished_blackstone");
    public static final class_2248 field_27165 = solid("decorative_block");

    private class_2246() {}

    private static class_2960 id(String path) { return class_2960.method_60655("minecraft", path); }
    private static class_2248 solid(String path) { return register(new class_2248(id(path), true, 0, class_3610.EMPTY, Map.of())); }

    private static class_2248 register(class_2248 block) {
        return class_2378.method_39197(REGISTRY, class_5321.method_29179(class_7924.BLOCK, block.getId()), block);
    }
}
