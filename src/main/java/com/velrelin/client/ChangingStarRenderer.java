/*
 * Draws ChangingStarEntity with a biped model from layer field_27577 and the changing_star_player
 * texture, overriding method_24087 so the entity's phase can replace the superclass value.
 */
package com.velrelin.client;

import com.velrelin.entity.ChangingStarEntity;

import net.minecraft.class_10034;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

public final class ChangingStarRenderer
    extends class_909<ChangingStarEntity, class_10034, class_572<class_10034>> {
  public ChangingStarRenderer(class_5617.class_5618 context) {
    super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.6f);
  }

  @Override
  public class_10034 method_55269() {
    return new class_10034();
  }

  @Override
  public class_2960 method_3885(class_10034 state) {
    return class_2960.method_60655("velrelin", "textures/entity/changing_star_player.png");
  }

  @Override
  protected int method_24087(ChangingStarEntity entity, class_2338 pos) {
    // In phase 3 the result is a constant 15 whatever the position; every other phase falls
    // through to the superclass calculation with the same entity and pos.
    return entity.phase() == 3 ? 15 : super.method_24087(entity, pos);
  }
}
