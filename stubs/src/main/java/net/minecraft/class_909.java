// Stand-in for Minecraft's BipedEntityRenderer (intermediary class_909): a living renderer with held items.
package net.minecraft;

import java.util.List;

public abstract class class_909<T extends class_1308, S extends class_10034, M extends class_572<S>> extends class_922<T, S, M> {
  public class_909(class_5617.class_5618 context, M model, float shadowRadius) {
    super(context, model, shadowRadius);
    // Only a held-item layer is added; Minecraft's constructor also adds head and elytra layers.
    method_4046(new HeldItems<>(this));
  }

  @Override public void method_62366(T entity, S state, float tickProgress) {
    super.method_62366(entity, state, tickProgress);
    state.fillHands(entity);
  }

  static final class HeldItems<S extends class_10034, M> extends class_3887<S, M> {
    HeldItems(class_3883<S, M> context) { super(context); }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance) {
      for (class_10444 item : List.of(state.field_55305, state.field_55307)) if (!item.isEmpty()) queue.submitItem(item, matrices, light);
    }
  }
}
