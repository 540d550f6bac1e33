// Stand-in for Minecraft's EntityModel (intermediary class_583): a part tree posed from a render state.
package net.minecraft;

public class class_583<S> {
  protected final class_630 root;
  public class_583(class_630 root) { this.root = root; }

  public void setAngles(S state) {}
}
