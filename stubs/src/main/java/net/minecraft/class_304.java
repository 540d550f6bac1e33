// Stand-in for Minecraft's KeyBinding (intermediary class_304, category class_11900): held state and queued presses.
package net.minecraft;

public class class_304 {
  public record class_11900(class_2960 id) {
    public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
  }

  private final String translationKey;
  private final int code;
  private final class_11900 category;
  private boolean held, tapped;
  private int presses;

  public class_304(String translationKey, int code, class_11900 category) {
    this.translationKey = translationKey;
    this.code = code;
    this.category = category;
  }

  public String getTranslationKey() { return translationKey; }
  public int code() { return code; }
  public class_11900 category() { return category; }
  /**
   * A queued press also reads as held until endTick, where Minecraft's isPressed reflects only the
   * held state.
   */
  public boolean method_1434() { return held || tapped; }

  public boolean method_1436() {
    if (presses == 0) return false;
    presses--;
    return true;
  }

  void press() {
    presses++;
    tapped = true;
  }

  void hold(boolean on) { held = on; }
  void endTick() { tapped = false; }

  void reset() {
    held = tapped = false;
    presses = 0;
  }
}
