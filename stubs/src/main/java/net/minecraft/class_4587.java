// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of 4x4 transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
  /**
   * Each entry holds only a 4x4 position matrix, while Minecraft's matrix stack entries also carry
   * a normal matrix.
   */
  private final Deque<float[]> stack = new ArrayDeque<>();

  public class_4587() {
    stack.push(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
  }

  public void method_22903() { stack.push(peek()); }

  public void method_22909() {
    if (stack.size() == 1) throw new IllegalStateException("matrix stack underflow");
    stack.pop();
  }

  public boolean isEmpty() { return stack.size() == 1; }
  public float[] peek() { return stack.peek().clone(); }

  public void method_22904(double x, double y, double z) {
    multiply(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
  }

  public void method_22905(float x, float y, float z) {
    multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
  }

  public void rotate(int axis, float radians) {
    float c = (float) Math.cos(radians), s = (float) Math.sin(radians);
    multiply(switch (axis) {
      case 0 -> new float[] {1, 0, 0, 0, 0, c, -s, 0, 0, s, c, 0, 0, 0, 0, 1};
      case 1 -> new float[] {c, 0, s, 0, 0, 1, 0, 0, -s, 0, c, 0, 0, 0, 0, 1};
      default -> new float[] {c, -s, 0, 0, s, c, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    });
  }

  private void multiply(float[] m) {
    float[] a = stack.pop(), r = new float[16];
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        for (int k = 0; k < 4; k++) r[i * 4 + j] += a[i * 4 + k] * m[k * 4 + j];
    stack.push(r);
  }
}
