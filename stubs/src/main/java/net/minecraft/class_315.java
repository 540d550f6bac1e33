// Stand-in for Minecraft's GameOptions (intermediary class_315): the vanilla key bindings the mod reads.
package net.minecraft;

import java.util.List;

public class class_315 {
  private static final class_304.class_11900 MOVEMENT = category("movement"), GAMEPLAY = category("gameplay");
  public final class_304 field_1894 = new class_304("key.forward", 87, MOVEMENT);
  public final class_304 field_1913 = new class_304("key.left", 65, MOVEMENT);
  public final class_304 field_1881 = new class_304("key.back", 83, MOVEMENT);
  public final class_304 field_1849 = new class_304("key.right", 68, MOVEMENT);
  public final class_304 field_1903 = new class_304("key.jump", 32, MOVEMENT);
  public final class_304 field_1832 = new class_304("key.sneak", 340, MOVEMENT);
  /**
   * Attack and use carry bare codes 0 and 1, with no mouse input type as in Minecraft.
   */
  public final class_304 field_1886 = new class_304("key.attack", 0, GAMEPLAY);
  public final class_304 field_1904 = new class_304("key.use", 1, GAMEPLAY);

  private static class_304.class_11900 category(String path) {
    return class_304.class_11900.method_74698(class_2960.method_60655("minecraft", path));
  }

  List<class_304> bindings() {
    return List.of(field_1894, field_1913, field_1881, field_1849, field_1903, field_1832, field_1886, field_1904);
  }
}
