// Stand-in for Minecraft's RenderLayers (intermediary class_12249): entity layers by texture.
package net.minecraft;

public final class class_12249 {
  private class_12249() {}

  public static class_1921 method_75994(class_2960 texture) { return new class_1921("entity_opaque", texture); }
  public static class_1921 method_76000(class_2960 texture) { return new class_1921("entity_translucent", texture); }
}
