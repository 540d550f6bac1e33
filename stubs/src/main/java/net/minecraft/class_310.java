// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the single-player client beside the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.server.Console;
import net.minecraft.server.MinecraftServer;

public class class_310 {
  private static class_310 instance;
  public class_746 field_1724;
  public class_638 field_1687;
  public final class_315 field_1690 = new class_315();
  public class_437 field_1755;
  private class_1297 camera;
  private final Map<class_1299<?>, class_897<?, ?>> renderers = new LinkedHashMap<>();
  private final class_1007<class_1657> playerRenderer;

  private class_310() {
    class_5617.class_5618 context = new class_5617.class_5618();
    EntityRendererRegistry.factories().forEach((type, factory) -> {
      class_897<?, ?> renderer = factory.create(context);
      renderers.put(type, renderer);
      if (renderer instanceof class_922<?, ?, ?> living) addFeatures(type, living, context);
    });
    playerRenderer = new class_1007<>(context);
    addFeatures(class_1299.PLAYER, playerRenderer, context);
    KeyBindingHelper.bindings().forEach(class_304::reset);
  }

  @SuppressWarnings("unchecked")
  private static void addFeatures(class_1299<?> type, class_922<?, ?, ?> renderer, class_5617.class_5618 context) {
    LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker()
        .registerRenderers((class_1299<? extends class_1309>) type, renderer, renderer::addFeature, context);
  }

  public static class_310 create(MinecraftServer server) { return instance = new class_310(); }
  public static class_310 method_1551() { return instance; }

  public void onPlayerJoin(class_3222 player) {
    if (field_1724 != null) return;
    field_1687 = new class_638(player.method_73183());
    field_1724 = new class_746(field_1687, player);
    camera = field_1724;
  }

  public class_1297 method_1560() { return camera; }

  /**
   * Does nothing when the entity is already the camera, and logs each change. Minecraft's
   * setCameraEntity sets it again and informs the game renderer.
   */
  public void method_1504(class_1297 entity) {
    if (entity == camera) return;
    camera = entity;
    Console.print("camera -> " + entity.getType().getId() + " #" + entity.getId());
  }

  public void tick() {
    if (field_1724 != null) field_1724.mirror();
    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    bindings().forEach(class_304::endTick);
  }

  private List<class_304> bindings() {
    List<class_304> all = new ArrayList<>(field_1690.bindings());
    all.addAll(KeyBindingHelper.bindings());
    return all;
  }

  private class_304 binding(String translationKey) {
    for (class_304 b : bindings()) if (b.getTranslationKey().equals(translationKey)) return b;
    Console.print("unknown key binding " + translationKey);
    return new class_304(translationKey, -1, null);
  }

  public void pressKey(String translationKey) { binding(translationKey).press(); }
  public void holdKey(String translationKey, boolean held) { binding(translationKey).hold(held); }

  public void renderFrame() {
    if (field_1687 == null) return;
    for (class_1297 entity : field_1687.entityList()) {
      class_897<?, ?> renderer = entity instanceof class_1657 ? playerRenderer : renderers.get(entity.getType());
      if (renderer == null || entity.method_31481()) continue;
      class_11659 queue = new class_11659();
      String line = renderer.renderEntity(entity, queue);
      Console.print("render " + entity.getType().getId() + " #" + entity.getId() + " " + line
          + " parts=" + queue.parts.size() + " items=" + queue.items.size());
    }
  }
}
