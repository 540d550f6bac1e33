// Stand-in for Minecraft's FeatureRendererContext (intermediary class_3883): gives features the parent model.
package net.minecraft;

public interface class_3883<S, M> {
  M getModel();
}
