// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the biped layers the host knows.
package net.minecraft;

public final class class_5602 {
  public static final class_5601 field_27577 = layer("zombie");
  public static final class_5601 field_27638 = layer("husk");
  public static final class_5601 PLAYER = layer("player");

  private class_5602() {}

  private static class_5601 layer(String path) { return new class_5601(class_2960.method_60655("minecraft", path), "main"); }
}
