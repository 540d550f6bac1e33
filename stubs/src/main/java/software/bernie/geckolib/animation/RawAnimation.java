// Stand-in for GeckoLib's RawAnimation: an ordered list of animation names, each looping or played once.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
  private final List<String> stages = new ArrayList<>();

  public static RawAnimation begin() { return new RawAnimation(); }

  public RawAnimation thenLoop(String name) {
    stages.add(name + "(loop)");
    return this;
  }

  public RawAnimation thenPlay(String name) {
    stages.add(name);
    return this;
  }

  @Override public String toString() { return String.join(">", stages); }
}
