// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): the client's copy of its server player.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
  private final class_3222 serverPlayer;

  public class_746(class_638 world, class_3222 serverPlayer) {
    super(world, serverPlayer.getName());
    if (nextId == id + 1) nextId--;
    // Unlike Minecraft, which syncs the client player over the network, this takes id, UUID and
    // pose straight from the server player.
    this.id = serverPlayer.getId();
    this.serverPlayer = serverPlayer;
    mirror();
  }

  public class_3222 serverPlayer() { return serverPlayer; }
  @Override public UUID method_5667() { return serverPlayer.method_5667(); }

  void mirror() {
    class_243 pos = serverPlayer.method_73189();
    method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    method_36456(serverPlayer.method_36454());
    method_36457(serverPlayer.method_36455());
    field_5982 = serverPlayer.field_5982;
    field_6004 = serverPlayer.field_6004;
    gameMode = serverPlayer.getGameMode();
    setSneaking(serverPlayer.method_5715());
  }
}
