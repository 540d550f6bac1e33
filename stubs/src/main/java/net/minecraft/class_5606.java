// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606): collects cuboids with their UVs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
  final List<class_630.Cuboid> cuboids = new ArrayList<>();
  private int u, v;
  public static class_5606 method_32108() { return new class_5606(); }

  public class_5606 method_32101(int u, int v) {
    this.u = u;
    this.v = v;
    return this;
  }

  public class_5606 method_32098(float x, float y, float z, float sx, float sy, float sz, class_5605 dilation) {
    // Keeps one dilation radius and no mirror flag, unlike Minecraft's builder.
    cuboids.add(new class_630.Cuboid(x, y, z, sx, sy, sz, dilation.radius(), u, v));
    return this;
  }
}
