// Stand-in for GeckoLib's GeoEntity: an entity with named animation controllers.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;

public interface GeoEntity {
  void registerControllers(AnimatableManager.ControllerRegistrar controllers);

  AnimatableInstanceCache getAnimatableInstanceCache();

  default void triggerAnim(String controllerName, String animName) {
    // A null controller name finds no controller here, so nothing is triggered. GeckoLib instead
    // tries every controller in that case.
    AnimationController<?> controller = getAnimatableInstanceCache().getManager().controller(controllerName);
    if (controller != null) controller.trigger(animName);
  }
}
