// Stand-in for GeckoLib's AnimationController: picks an animation each frame from its state handler or a trigger.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoEntity;

public class AnimationController<T extends GeoEntity> {
  public enum PlayState { CONTINUE, STOP }

  public interface StateHandler<T extends GeoEntity> {
    PlayState handle(AnimationTest<T> test);
  }

  public static final class AnimationTest<T extends GeoEntity> {
    private final AnimationController<T> controller;
    private final boolean moving;

    AnimationTest(AnimationController<T> controller, boolean moving) {
      this.controller = controller;
      this.moving = moving;
    }

    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
      controller.current = animation;
      return PlayState.CONTINUE;
    }
  }

  private final String name;
  public final int transitionTicks;
  private final StateHandler<T> handler;
  private final Map<String, RawAnimation> triggerable = new HashMap<>();
  private RawAnimation current, triggered;

  public AnimationController(String name, int transitionTicks, StateHandler<T> handler) {
    this.name = name;
    this.transitionTicks = transitionTicks;
    this.handler = handler;
  }

  public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
    triggerable.put(name, animation);
    return this;
  }

  public String name() { return name; }

  public void trigger(String animName) {
    RawAnimation animation = triggerable.get(animName);
    if (animation != null) triggered = animation;
  }

  public RawAnimation process(boolean moving) {
    // A trigger takes over for only this one call, and the next call goes back to the state
    // handler. GeckoLib keeps a triggered animation playing until it ends.
    if (triggered != null) {
      current = triggered;
      triggered = null;
    } else if (handler.handle(new AnimationTest<>(this, moving)) == PlayState.STOP) {
      current = null;
    }
    return current;
  }
}
