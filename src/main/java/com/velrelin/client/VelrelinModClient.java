/*
 * Runs once per client tick after setup. It finds the player's own detached shadow and sends 1 for
 * each control-key press. While the shadow reports being controlled, it switches the client's
 * method_1504 entity to the shadow, copies four player values onto it and sends held inputs as a
 * bit mask every tick. When control ends it switches back to the player; controlling is the only
 * state carried between ticks.
 */
package com.velrelin.client;

import com.velrelin.entity.DetachedShadowEntity;
import com.velrelin.network.ShadowControlPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

/**
 * Client entry point. It registers renderers, three key bindings in the velrelin controls category,
 * and a per-tick relay of input to the player's detached shadow.
 */
@Environment(EnvType.CLIENT)
public final class VelrelinModClient implements ClientModInitializer {
  private static class_304 controlKey;
  private static class_304 attackKey;
  private static class_304 bindKey;
  /**
   * Whether the previous tick ended under control; it lets the entity be switched back exactly
   * once when control stops.
   */
  private static boolean controlling;

  @Override
  public void onInitializeClient() {
    VelrelinEntityRenderers.register();
    class_304.class_11900 category = class_304.class_11900.method_74698(
        class_2960.method_60655("velrelin", "controls"));
    controlKey = KeyBindingHelper.registerKeyBinding(
        new class_304("key.velrelin.shadow_control", 86, category));
    attackKey = KeyBindingHelper.registerKeyBinding(
        new class_304("key.velrelin.shadow_attack", 82, category));
    bindKey = KeyBindingHelper.registerKeyBinding(
        new class_304("key.velrelin.shadow_bind", 66, category));
    // Registered after the three keys are assigned, since tick reads them without null checks.
    ClientTickEvents.END_CLIENT_TICK.register(VelrelinModClient::tick);
  }

  private static void tick(class_310 client) {
    // Without a player or world, control is cleared without switching the entity back, so the next
    // tick with a world starts uncontrolled.
    if (client.field_1724 == null || client.field_1687 == null) {
      controlling = false;
      return;
    }

    DetachedShadowEntity shadow = findShadow(client);
    // Loops until method_1436 reports no more presses, so two presses since the last tick send 1
    // twice, or show the not-detached message twice.
    while (controlKey.method_1436()) {
      if (shadow != null) {
        send(1);
      } else {
        client.field_1724.method_7353(class_2561.method_43471("message.velrelin.shadow_not_detached"), true);
      }
    }

    // Looked up again rather than reusing the earlier result before control is decided.
    shadow = findShadow(client);
    boolean wasControlling = controlling;
    controlling = shadow != null && shadow.isControlled();
    if (controlling && shadow != null) {
      // Switched only when different, so repeated ticks do not call method_1504 again.
      if (client.method_1560() != shadow) {
        client.method_1504(shadow);
      }
      shadow.method_36456(client.field_1724.method_36454());
      shadow.method_36457(client.field_1724.method_36455());
      shadow.field_5982 = client.field_1724.field_5982;
      shadow.field_6004 = client.field_1724.field_6004;
      // Each held input adds its own bit; for example, holding the field_1894 and field_1903 keys
      // gives 32 | 128 = 160. Bits 2 and 4 come from either a reported press of the mod key or the
      // held client option. Bit 1 is never set here, so only the control-key loop sends 1.
      int flags = 0;
      if (client.field_1690.field_1894.method_1434()) flags |= 32;
      if (client.field_1690.field_1881.method_1434()) flags |= 64;
      if (client.field_1690.field_1849.method_1434()) flags |= 16;
      if (client.field_1690.field_1913.method_1434()) flags |= 8;
      if (client.field_1690.field_1903.method_1434()) flags |= 128;
      if (client.field_1690.field_1832.method_1434()) flags |= 256;
      if (attackKey.method_1436() || client.field_1690.field_1886.method_1434()) flags |= 2;
      if (bindKey.method_1436() || client.field_1690.field_1904.method_1434()) flags |= 4;
      // Nothing is sent while field_1755 is set, but the entity switch and value copying above
      // still happen.
      if (client.field_1755 == null) {
        send(flags);
      }
    } else if (wasControlling) {
      // Runs on the first tick after control ends, including when no shadow is found any more.
      client.method_1504(client.field_1724);
    }
  }

  private static DetachedShadowEntity findShadow(class_310 client) {
    if (client.field_1687 == null || client.field_1724 == null) {
      return null;
    }
    // Searches a box grown by 2048 around the player for shadows whose owner UUID equals the
    // player's; if several match, the first one in the stream is used.
    return client.field_1687.method_8390(DetachedShadowEntity.class,
            client.field_1724.method_5829().method_1014(2048.0),
            s -> client.field_1724.method_5667().equals(s.getOwnerUuid()))
        .stream()
        .findFirst()
        .orElse(null);
  }

  private static void send(int flags) {
    class_310 client = class_310.method_1551();
    // Drops the flags without notice when there is no player or ShadowControlPayload cannot be
    // sent; the payload also carries the player's two current method_36454 and method_36455
    // values.
    if (client.field_1724 == null || !ClientPlayNetworking.canSend(ShadowControlPayload.ID)) {
      return;
    }
    ClientPlayNetworking.send(new ShadowControlPayload(flags, client.field_1724.method_36454(),
        client.field_1724.method_36455()));
  }
}
