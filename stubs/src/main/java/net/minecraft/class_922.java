// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): model, layer, colour and features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
    extends class_897<T, S> implements class_3883<S, M> {
  protected final M model;
  private final List<class_3887<S, M>> features = new ArrayList<>();

  protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
    super(context);
    this.model = model;
    this.shadowRadius = shadowRadius;
  }

  @Override public M getModel() { return model; }
  protected final boolean method_4046(class_3887<S, M> feature) { return features.add(feature); }

  @SuppressWarnings("unchecked")
  public void addFeature(class_3887<?, ?> feature) { features.add((class_3887<S, M>) feature); }

  public abstract class_2960 method_3885(S state);

  protected int method_62484(S state) { return -1; }

  protected class_1921 method_24302(S state, boolean showBody, boolean translucent, boolean showOutline) {
    return entityLayer(method_3885(state), showBody, translucent);
  }

  @Override public String render(S state, class_4587 matrices, class_11659 queue) {
    matrices.method_22903();
    // Turns by the state's yaw only, where Minecraft uses body yaw and also handles dying,
    // sleeping and entity scale.
    matrices.rotate(1, (float) Math.toRadians(180 - state.yaw));
    matrices.method_22905(-1, -1, 1);
    matrices.method_22904(0, -1.501, 0);
    model.setAngles(state);
    boolean showBody = !state.invisible, translucent = !showBody && !state.hiddenFromViewer;
    class_1921 layer = method_24302(state, showBody, translucent, false);
    int color = mix(showBody ? -1 : 0x26FFFFFF, method_62484(state));
    // Always passes the no-overlay value, where Minecraft's overlay turns red while the entity is
    // hurt.
    if (layer != null) queue.submitModel(model, matrices, layer, state.light, class_4608.field_21444, color);
    for (class_3887<S, M> feature : features) feature.method_4199(matrices, queue, state.light, state, state.yaw, state.pitch);
    matrices.method_22909();
    return describe(state, method_3885(state), color, layer);
  }

  private static int mix(int a, int b) {
    int r = 0;
    for (int shift = 0; shift < 32; shift += 8) r |= ((a >>> shift & 255) * (b >>> shift & 255) / 255) << shift;
    return r;
  }
}
