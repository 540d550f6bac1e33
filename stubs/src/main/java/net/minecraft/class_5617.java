// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617) and its Context (class_5618).
package net.minecraft;

import java.util.List;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
  class_897<T, ?> create(class_5618 context);

  final class class_5618 {
    private static final List<class_5601> BIPED_LAYERS = List.of(class_5602.field_27577, class_5602.field_27638, class_5602.PLAYER);

    public class_630 method_32167(class_5601 layer) {
      if (!BIPED_LAYERS.contains(layer)) throw new IllegalArgumentException("No model for layer " + layer);
      // All three layers get the same plain biped tree, without Minecraft's hat part.
      return class_572.texturedModelData().method_32109();
    }
  }
}
