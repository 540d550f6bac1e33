// Stand-in for Fabric API's ClientPlayNetworking: sends a payload through its codec's bytes to the server receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
  private record Context(MinecraftServer server, class_3222 player) implements ServerPlayNetworking.Context {}

  private ClientPlayNetworking() {}

  /**
   * Checks only for a registered codec; Fabric asks whether the connected server accepts this
   * type.
   */
  public static boolean canSend(class_8710.class_9154<?> id) { return PayloadTypeRegistry.codecFor(id) != null; }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void send(class_8710 payload) {
    class_310 client = class_310.method_1551();
    if (client == null || client.field_1724 == null) throw new IllegalStateException("Cannot send packets when not in game!");
    class_8710.class_9154<?> id = payload.method_56479();
    class_9139 codec = PayloadTypeRegistry.codecFor(id);
    if (codec == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
    class_9129 out = new class_9129();
    codec.encode(out, payload);
    Object received = codec.decode(new class_9129(out.toByteArray()));
    class_3222 player = client.field_1724.serverPlayer();
    ServerPlayNetworking.PlayPayloadHandler handler = ServerPlayNetworking.receiverFor(id);
    // Runs the server receiver in the same process, not over a network connection.
    if (handler != null) player.getServer().execute(() -> handler.receive((class_8710) received, new Context(player.getServer(), player)));
  }
}
