/*
 * Registers client renderers for five mod entity types and attaches a blindfold feature to each
 * renderer that is a class_1007. Two types share the biped factory, which differs only in the
 * float passed to the superclass and in whether the mask feature is added. The blind seer copies
 * its role into its own render state so that later overrides can read it without the entity. The
 * detached shadow is handed to GeckoLib, and both feature classes draw through VelrelinMaskModel,
 * anchored to the model's field_3398 part.
 */
package com.velrelin.client;

import com.velrelin.entity.BlindSeerEntity;
import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.entity.ModEntities;
import com.velrelin.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_10034;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_909;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class VelrelinEntityRenderers {
  private VelrelinEntityRenderers() {
  }

  /**
   * Each call binds a factory, not a renderer; the lambda or constructor runs later with the
   * context supplied at that time.
   */
  public static void register() {
    EntityRendererRegistry.register(ModEntities.VELRELIN, ctx -> biped(ctx, 0.6f, true));
    EntityRendererRegistry.register(ModEntities.DUSK_CLONE, ctx -> biped(ctx, 0.5f, false));
    EntityRendererRegistry.register(ModEntities.DETACHED_SHADOW, DetachedShadowRenderer::new);
    EntityRendererRegistry.register(ModEntities.BLIND_SEER, BlindSeerRenderer::new);
    EntityRendererRegistry.register(ModEntities.CHANGING_STAR, ChangingStarRenderer::new);
    // The callback fires for each living-entity renderer; only class_1007 renderers receive the
    // blindfold feature, so other entities never draw it even when they have the item equipped.
    LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, context) -> {
      if (renderer instanceof class_1007<?> playerRenderer) {
        helper.register(new WornBlindfoldFeature(playerRenderer));
      }
    });
  }

  /**
   * Shared biped renderer for VELRELIN (masked) and DUSK_CLONE (unmasked). The scale argument
   * differs between them: 0.6 versus 0.5.
   */
  private static <T extends class_1308> class_909<T, class_10034, class_572<class_10034>> biped(
      class_5617.class_5618 ctx, float scale, boolean masked) {
    // Both users get the field_27638 model layer and the velrelin.png texture. The instance
    // initializer runs after the superclass constructor, so this.method_4046 acts on a built
    // renderer, and only masked renderers get the feature.
    return new class_909<>(ctx, new class_572<>(ctx.method_32167(class_5602.field_27638)), scale) {
      {
        if (masked) {
          this.method_4046(new VelrelinMaskFeature(this));
        }
      }

      @Override
      public class_10034 method_55269() {
        return new class_10034();
      }

      @Override
      public void method_62366(T entity, class_10034 state, float tickProgress) {
        // Super fills the state first; the two method_65605 calls on field_55305 and field_55307
        // come after it so that super's update cannot overwrite them on masked entities.
        super.method_62366(entity, state, tickProgress);
        if (masked) {
          state.field_55305.method_65605();
          state.field_55307.method_65605();
        }
      }

      @Override
      public class_2960 method_3885(class_10034 state) {
        return class_2960.method_60655("velrelin", "textures/entity/velrelin.png");
      }
    };
  }

  /**
   * Carries the seer's role from the update step to the draw-time overrides, which receive only
   * the state.
   */
  private static final class SeerState extends class_10034 {
    private int role;
  }

  private static final class BlindSeerRenderer
      extends class_909<BlindSeerEntity, SeerState, class_572<SeerState>> {
    private BlindSeerRenderer(class_5617.class_5618 ctx) {
      super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27577)), 0.6f);
    }

    @Override
    public SeerState method_55269() {
      return new SeerState();
    }

    @Override
    public void method_62366(BlindSeerEntity entity, SeerState state, float tickProgress) {
      super.method_62366(entity, state, tickProgress);
      state.role = entity.role();
    }

    @Override
    public class_2960 method_3885(SeerState state) {
      return class_2960.method_60655("velrelin", "textures/entity/blind_seer.png");
    }

    @Override
    protected float method_55832(SeerState state) {
      // Role 0 keeps the superclass value; any other role, such as 1 or 2, returns 0.0.
      return state.role == 0 ? super.method_55832(state) : 0.0f;
    }

    @Override
    protected int method_62484(SeerState state) {
      // Roles 1 and 2 each get a fixed int; role 0 and any unlisted role, e.g. 5, defer to super.
      return switch (state.role) {
        case 1 -> 0xFF191923;
        case 2 -> 0x559F9FAD;
        default -> super.method_62484(state);
      };
    }

    @Override
    protected class_1921 method_24302(SeerState state, boolean showBody, boolean translucent,
                                       boolean showOutline) {
      // Only role 2 with showBody true swaps in the method_76000 value built from the seer
      // texture; role 2 with showBody false falls through to super with the flags unchanged.
      if (state.role == 2 && showBody) {
        return class_12249.method_76000(method_3885(state));
      }
      return super.method_24302(state, showBody, translucent, showOutline);
    }
  }

  private static final class DetachedShadowRenderer
      extends GeoEntityRenderer<DetachedShadowEntity, class_10042> {
    private DetachedShadowRenderer(class_5617.class_5618 ctx) {
      // No overrides: all drawing comes from GeoEntityRenderer, configured only with the
      // DETACHED_SHADOW type.
      super(ctx, ModEntities.DETACHED_SHADOW);
    }
  }

  private static final class VelrelinMaskFeature extends class_3887<class_10034, class_572<class_10034>> {
    /**
     * Each feature instance builds its own mask model when it is constructed.
     */
    private final VelrelinMaskModel mask = new VelrelinMaskModel();

    private VelrelinMaskFeature(class_3883<class_10034, class_572<class_10034>> context) {
      super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10034 state,
                            float limbAngle, float limbDistance) {
      // Draws the mask and both horns through the model's field_3398 part, so they follow that
      // part's pose.
      mask.renderMask(matrices, this.method_17165().field_3398, queue, light);
    }
  }

  private static final class WornBlindfoldFeature extends class_3887<class_10055, class_591> {
    private final VelrelinMaskModel mask = new VelrelinMaskModel();

    private WornBlindfoldFeature(class_3883<class_10055, class_591> context) {
      super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state,
                            float limbAngle, float limbDistance) {
      // The render state carries only field_53528, so the entity is looked up in the client world
      // by it. Nothing is drawn if there is no world, if the entity is not a class_1309, or if
      // another item is in the field_6169 slot.
      class_310 client = class_310.method_1551();
      if (client.field_1687 != null
          && client.field_1687.method_8469(state.field_53528) instanceof class_1309 entity
          && entity.method_6118(class_1304.field_6169).method_31574(ModItems.PREDICTION_BLINDFOLD)) {
        mask.renderBlindfold(matrices, this.method_17165().field_3398, queue, light);
      }
    }
  }
}
