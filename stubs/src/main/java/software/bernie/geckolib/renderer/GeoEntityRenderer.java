// Stand-in for GeckoLib's GeoEntityRenderer: runs the entity's controllers and submits its model, textured by type id.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;

public class GeoEntityRenderer<T extends class_1297 & GeoEntity, S extends class_10017> extends class_897<T, S> {
  private final class_2960 texture;
  /**
   * This model has no parts, so none of the entity's geometry is drawn. GeckoLib's renderer
   * instead bakes the model from the animatable's geo file.
   */
  private final class_583<S> model = new class_583<>(new class_630(List.of(), Map.of()));
  private String animations = "none";

  public GeoEntityRenderer(class_5617.class_5618 context, class_1299<? extends T> type) {
    super(context);
    class_2960 id = type.getId();
    this.texture = class_2960.method_60655(id.namespace(), "textures/entity/" + id.path() + ".png");
  }

  @SuppressWarnings("unchecked")
  @Override public S method_55269() { return (S) new class_10042(); }

  @Override public void method_62366(T entity, S state, float tickProgress) {
    super.method_62366(entity, state, tickProgress);
    class_243 v = entity.method_18798();
    boolean moving = v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 1.0E-6;
    List<String> played = new ArrayList<>();
    for (AnimationController<?> c : entity.getAnimatableInstanceCache().getManager().controllers()) played.add(c.name() + ":" + c.process(moving));
    animations = played.isEmpty() ? "none" : String.join(",", played);
  }

  @Override public String render(S state, class_4587 matrices, class_11659 queue) {
    boolean showBody = !state.invisible, translucent = !showBody && !state.hiddenFromViewer;
    class_1921 layer = entityLayer(texture, showBody, translucent);
    int color = showBody ? -1 : 0x26FFFFFF;
    matrices.method_22903();
    matrices.rotate(1, (float) Math.toRadians(180 - state.yaw));
    if (layer != null) queue.submitModel(model, matrices, layer, state.light, class_4608.field_21444, color);
    matrices.method_22909();
    return describe(state, texture, color, layer) + " anim=" + animations;
  }
}
