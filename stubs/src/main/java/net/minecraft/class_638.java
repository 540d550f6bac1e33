// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's view of the world its player is in.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
  private final class_1937 source;

  public class_638(class_1937 source) {
    super(source.method_8503(), source.method_27983());
    this.source = source;
  }

  @Override public boolean method_8608() { return true; }
  @Override public List<class_1297> entityList() { return source.entityList(); }
  @Override public class_1297 method_8469(int id) { return source.method_8469(id); }
}
