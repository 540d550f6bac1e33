// Stand-in for Minecraft's PlayerEntityRenderState (intermediary class_10055): adds the player's entity id.
package net.minecraft;

public class class_10055 extends class_10034 {
  public int field_53528;
}
