// Stand-in for Minecraft's EntityRenderer (intermediary class_897): fills a render state and submits the entity.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
  protected float shadowRadius;

  protected class_897(class_5617.class_5618 context) {}

  public abstract S method_55269();

  /**
   * Reads the current position, yaw and pitch and ignores tickProgress, where Minecraft
   * interpolates between the last and current tick by it.
   */
  public void method_62366(T entity, S state, float tickProgress) {
    class_243 pos = entity.method_73189();
    state.x = pos.field_1352;
    state.y = pos.field_1351;
    state.z = pos.field_1350;
    state.yaw = entity.method_36454();
    state.pitch = entity.method_36455();
    state.invisible = entity.method_5767();
    class_746 viewer = class_310.method_1551().field_1724;
    state.hiddenFromViewer = state.invisible && !(viewer != null && viewer.method_7325());
    class_2338 blockPos = entity.method_24515();
    state.blockLight = method_24087(entity, blockPos);
    state.skyLight = entity.method_73183().method_8314(class_1944.field_9284, blockPos);
    state.light = state.blockLight << 4 | state.skyLight << 20;
  }

  protected int method_24087(T entity, class_2338 pos) {
    return entity.getFireTicks() > 0 ? 15 : entity.method_73183().method_8314(class_1944.field_9282, pos);
  }

  protected float method_55832(S state) { return shadowRadius; }

  public abstract String render(S state, class_4587 matrices, class_11659 queue);

  @SuppressWarnings("unchecked")
  public String renderEntity(class_1297 entity, class_11659 queue) {
    S state = method_55269();
    method_62366((T) entity, state, 1.0f);
    state.shadowRadius = method_55832(state);
    class_4587 matrices = new class_4587();
    String line = render(state, matrices, queue);
    if (!matrices.isEmpty()) throw new IllegalStateException("Pose stack not empty after rendering " + entity.getType().getId());
    return line;
  }

  protected static class_1921 entityLayer(class_2960 texture, boolean showBody, boolean translucent) {
    return translucent ? class_12249.method_76000(texture) : showBody ? class_12249.method_75994(texture) : null;
  }

  protected String describe(S state, class_2960 texture, int color, class_1921 layer) {
    boolean missing = !texture.namespace().equals("minecraft")
        && class_897.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) == null;
    return "texture=" + texture + (missing ? "(missing)" : "") + " light=" + state.blockLight + "/" + state.skyLight + " shadow=" + state.shadowRadius
        + " color=" + String.format("%08x", color) + " layer=" + (layer == null ? "none" : layer);
  }
}
