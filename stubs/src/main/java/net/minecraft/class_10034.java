// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034): adds the held item states.
package net.minecraft;

public class class_10034 extends class_10042 {
  public final class_10444 field_55305 = new class_10444();
  public final class_10444 field_55307 = new class_10444();

  void fillHands(class_1309 entity) {
    field_55305.stack = entity.method_6118(class_1304.field_6173);
    field_55307.stack = entity.method_6118(class_1304.field_6171);
  }
}
