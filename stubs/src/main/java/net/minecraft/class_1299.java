// Stand-in for Minecraft's EntityType (intermediary class_1299): a factory plus size and id, made through its Builder.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_1542::new, 0.25F, 0.25F, class_2960.method_60655("minecraft", "item"));
    public static final class_1299<class_1657> PLAYER = new class_1299<>((type, world) -> null, 0.6F, 1.8F, class_2960.method_60655("minecraft", "player"));

    private final class_4049<?> factory;
    private final float width, height;
    private class_2960 id;

    private class_1299(class_4049<?> factory, float width, float height, class_2960 id) {
        this.factory = factory; this.width = width; this.height = height; this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T create(class_1937 world) { return (T) factory.create(this, world); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public class_2960 getId() {
        if (id == null) id = class_7923.field_41177.getId(this);
        return id;
    }

    @Override public String toString() { return String.valueOf(getId()); }

    // The type argument is raw so that a constructor reference to a class with several constructors still infers its type from the field it is stored in.
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface class_4049<T extends class_1297> {
        T create(class_1299 type, class_1937 world);
    }

    @SuppressWarnings("unchecked")
    public static class class_1300<T extends class_1297> {
        private final class_4049<?> factory;
        private float width = 0.6F, height = 1.8F;

        private class_1300(class_4049<?> factory) { this.factory = factory; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<? extends T> factory, class_1311 group) { return new class_1300<>(factory); }
        public <U extends class_1297> class_1300<U> method_17687(float width, float height) { this.width = width; this.height = height; return (class_1300<U>) this; }
        public <U extends class_1297> class_1300<U> method_27299(int range) { return (class_1300<U>) this; }
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) { return new class_1299<>(factory, width, height, null); }
    }
}
