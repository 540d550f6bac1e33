// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): head, body, arms and legs.
package net.minecraft;

public class class_572<S extends class_10034> extends class_583<S> {
  public final class_630 field_3398;

  public class_572(class_630 root) {
    super(root);
    this.field_3398 = root.method_32086("head");
  }

  /**
   * Only the head pitch is posed; Minecraft's biped model also turns the head by yaw and swings
   * arms and legs.
   */
  @Override public void setAngles(S state) { field_3398.pitch = state.pitch * (float) Math.PI / 180f; }

  static class_5607 texturedModelData() {
    class_5609 data = new class_5609();
    class_5610 root = data.method_32111();
    class_5605 none = new class_5605(0);
    root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4, -8, -4, 8, 8, 8, none), class_5603.field_27701);
    root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4, 0, -2, 8, 12, 4, none), class_5603.field_27701);
    root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-3, -2, -2, 4, 12, 4, none), new class_5603(-5, 2, 0, 0, 0, 0));
    root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-1, -2, -2, 4, 12, 4, none), new class_5603(5, 2, 0, 0, 0, 0));
    root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2, 0, -2, 4, 12, 4, none), new class_5603(-1.9f, 12, 0, 0, 0, 0));
    root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2, 0, -2, 4, 12, 4, none), new class_5603(1.9f, 12, 0, 0, 0, 0));
    return class_5607.method_32110(data, 64, 64);
  }
}
