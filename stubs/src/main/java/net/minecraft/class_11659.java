// Stand-in for Minecraft's OrderedRenderCommandQueue (intermediary class_11659): records what a frame submits.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's queue, nothing is ever drawn; submissions only collect in parts or items.
 */
public class class_11659 {
  public record Submission(Object what, class_1921 layer, int light, int overlay, int color, float[] matrix) {}

  public final List<Submission> parts = new ArrayList<>();
  public final List<Submission> items = new ArrayList<>();

  public void method_73491(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, Object sprite) {
    parts.add(new Submission(part, layer, light, overlay, -1, matrices.peek()));
  }

  public void submitModel(class_583<?> model, class_4587 matrices, class_1921 layer, int light, int overlay, int color) {
    parts.add(new Submission(model, layer, light, overlay, color, matrices.peek()));
  }

  public void submitItem(class_10444 item, class_4587 matrices, int light) {
    items.add(new Submission(item.stack, null, light, class_4608.field_21444, -1, matrices.peek()));
  }
}
