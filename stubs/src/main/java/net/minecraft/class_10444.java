// Stand-in for Minecraft's ItemRenderState: the item stack a render state will draw, if any.
package net.minecraft;

public class class_10444 {
  class_1799 stack;

  public void method_65605() { stack = null; }
  boolean isEmpty() { return stack == null || stack.method_7960(); }
}
