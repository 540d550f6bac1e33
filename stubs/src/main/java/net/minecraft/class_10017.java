// Stand-in for Minecraft's EntityRenderState (intermediary class_10017): what a frame knows about an entity.
package net.minecraft;

public class class_10017 {
  public double x, y, z;
  public float yaw, pitch, shadowRadius;
  public boolean invisible, hiddenFromViewer;
  public int blockLight, skyLight, light;
}
