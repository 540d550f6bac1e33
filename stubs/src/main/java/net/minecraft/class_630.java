// Stand-in for Minecraft's ModelPart (intermediary class_630): cuboids, pose and child parts.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
  public record Cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, float dilation, int u, int v) {}

  public final List<Cuboid> cuboids;
  private final Map<String, class_630> children;
  public float pivotX, pivotY, pivotZ, pitch, yaw, roll;

  public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
    this.cuboids = cuboids;
    this.children = children;
  }

  public class_630 method_32086(String name) {
    class_630 child = children.get(name);
    if (child == null) throw new NoSuchElementException("Can't find part " + name);
    return child;
  }

  /**
   * Minecraft also applies the part's scale after rotating; parts here carry no scale.
   */
  public void method_22703(class_4587 matrices) {
    matrices.method_22904(pivotX / 16.0f, pivotY / 16.0f, pivotZ / 16.0f);
    if (roll != 0) matrices.rotate(2, roll);
    if (yaw != 0) matrices.rotate(1, yaw);
    if (pitch != 0) matrices.rotate(0, pitch);
  }
}
