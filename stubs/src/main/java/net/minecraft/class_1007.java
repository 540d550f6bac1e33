// Stand-in for Minecraft's PlayerEntityRenderer (intermediary class_1007): draws players with the default skin.
package net.minecraft;

public class class_1007<T extends class_1657> extends class_922<T, class_10055, class_591> {
  private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");

  public class_1007(class_5617.class_5618 context) {
    super(context, new class_591(context.method_32167(class_5602.PLAYER)), 0.5f);
    // Only held items are added; the game's renderer also adds armor, cape and more.
    method_4046(new class_909.HeldItems<>(this));
  }

  @Override public class_10055 method_55269() { return new class_10055(); }

  @Override public void method_62366(T entity, class_10055 state, float tickProgress) {
    super.method_62366(entity, state, tickProgress);
    state.field_53528 = entity.getId();
    state.fillHands(entity);
  }

  @Override public class_2960 method_3885(class_10055 state) { return TEXTURE; }
}
