// Stand-in for Minecraft's ModelTransform (intermediary class_5603): a part's pivot and rotation.
package net.minecraft;

public record class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
  public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0);
}
