/*
 * Builds a small part tree in code, once per instance, and keeps three named children: the mask
 * with three small pieces on its front, and two horns. renderMask draws all three with the mask
 * texture. renderBlindfold reuses only the mask part, squashed and retextured with black wool.
 * Both render methods apply the given parent head part's transform inside a pushed matrix, so the
 * caller's stack ends as it began.
 */
package com.velrelin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class VelrelinMaskModel {
  private static final class_2960 MASK_TEXTURE =
      class_2960.method_60655("velrelin", "textures/entity/velrelin_mask.png");
  private final class_630 mask;
  private final class_630 leftHorn;
  private final class_630 rightHorn;

  public VelrelinMaskModel() {
    // These lookups must use the same child names that createModel assigns.
    class_630 model = createModel();
    this.mask = model.method_32086("mask");
    this.leftHorn = model.method_32086("left_horn");
    this.rightHorn = model.method_32086("right_horn");
  }

  public static class_2960 texture() {
    return MASK_TEXTURE;
  }

  private static class_630 createModel() {
    class_5609 data = new class_5609();
    // The mask plate spans x −4 to 4 and y −7 to 1, and is 0.65 deep starting at z −4.55. The
    // three thinner boxes sit at z −4.9 to −4.55, directly against its front face.
    data.method_32111().method_32117("mask", class_5606.method_32108()
        .method_32101(0, 0)
        .method_32098(-4.0f, -7.0f, -4.55f, 8.0f, 8.0f, 0.65f, new class_5605(0.04f))
        .method_32101(0, 9)
        .method_32098(-2.5f, -4.8f, -4.9f, 1.5f, 1.0f, 0.35f, new class_5605(0.03f))
        .method_32101(0, 11)
        .method_32098(1.0f, -4.8f, -4.9f, 1.5f, 1.0f, 0.35f, new class_5605(0.03f))
        .method_32101(0, 13)
        .method_32098(-1.5f, -2.3f, -4.9f, 3.0f, 0.55f, 0.35f, new class_5605(0.03f)),
        class_5603.field_27701);
    // The horns mirror each other. The lower boxes cover x −3.4 to −1.8 on the left and 1.8 to 3.4
    // on the right, and the upper ones cover −3.8 to −2.6 and 2.6 to 3.8, rising to y −12.2.
    data.method_32111().method_32117("left_horn", class_5606.method_32108()
        .method_32101(16, 0)
        .method_32098(-3.4f, -10.2f, -4.3f, 1.6f, 3.5f, 1.6f, new class_5605(0.03f))
        .method_32101(16, 5)
        .method_32098(-3.8f, -12.2f, -4.0f, 1.2f, 2.2f, 1.2f, new class_5605(0.03f)),
        class_5603.field_27701);
    data.method_32111().method_32117("right_horn", class_5606.method_32108()
        .method_32101(24, 0)
        .method_32098(1.8f, -10.2f, -4.3f, 1.6f, 3.5f, 1.6f, new class_5605(0.03f))
        .method_32101(24, 5)
        .method_32098(2.6f, -12.2f, -4.0f, 1.2f, 2.2f, 1.2f, new class_5605(0.03f)),
        class_5603.field_27701);
    // All method_32101 offsets above, up to (24, 5), fall within the 32 by 16 given here.
    return class_5607.method_32110(data, 32, 16).method_32109();
  }

  public void renderMask(class_4587 matrices, class_630 parentHead, class_11659 queue, int light) {
    // Push and pop bracket the head transform, so the three parts share it without it carrying
    // into later draws.
    matrices.method_22903();
    parentHead.method_22703(matrices);
    queue.method_73491(this.mask, matrices, class_12249.method_75994(MASK_TEXTURE), light,
        class_4608.field_21444, null);
    queue.method_73491(this.leftHorn, matrices, class_12249.method_75994(MASK_TEXTURE), light,
        class_4608.field_21444, null);
    queue.method_73491(this.rightHorn, matrices, class_12249.method_75994(MASK_TEXTURE), light,
        class_4608.field_21444, null);
    matrices.method_22909();
  }

  public void renderBlindfold(class_4587 matrices, class_630 parentHead, class_11659 queue,
                              int light) {
    matrices.method_22903();
    parentHead.method_22703(matrices);
    // Applied after the head transform: a shift of −0.21 on the second axis, then a scale. The
    // 8-unit-tall plate becomes 2.4 tall and 8.24 wide. Only the mask part, front pieces included,
    // is drawn; the horns are not.
    matrices.method_22904(0.0, -0.21, 0.0);
    matrices.method_22905(1.03f, 0.30f, 1.03f);
    queue.method_73491(this.mask, matrices,
        class_12249.method_75994(class_2960.method_60655("minecraft", "textures/block/black_wool.png")),
        light, class_4608.field_21444, null);
    matrices.method_22909();
  }
}
