// Stand-in for GeckoLib's AnimatableManager: the controllers an animatable registered, by name.
package software.bernie.geckolib.animatable.manager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;

public class AnimatableManager {
  private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

  public AnimatableManager(GeoEntity animatable) { animatable.registerControllers(new ControllerRegistrar(controllers)); }
  public AnimationController<?> controller(String name) { return controllers.get(name); }
  public Collection<AnimationController<?>> controllers() { return controllers.values(); }

  public static final class ControllerRegistrar {
    private final Map<String, AnimationController<?>> controllers;
    ControllerRegistrar(Map<String, AnimationController<?>> controllers) { this.controllers = controllers; }

    public ControllerRegistrar add(AnimationController<?>... added) {
      for (AnimationController<?> controller : added) controllers.put(controller.name(), controller);
      return this;
    }
  }
}
