/*
 * Builds a themed arena on top of the base VelrelinArena floor and manages temporary fires inside
 * it. build lays a patterned disc of radius 11 with scattered blocks, side strips, corner pillars
 * and a 3x3 grid of light blocks; every change goes through setBlock, so the inherited teardown
 * can restore the originals. ignite places fires with a lifetime in ticks, kept in the fires map,
 * and tick counts them down and clears expired ones. write and read persist the recorded originals
 * under "StarArenaBlocks", and read turns any recorded position that still holds fire into a fire
 * that expires on the next tick.
 */
package com.velrelin.arena;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * The fires map is not saved by write; read rebuilds it from the world instead.
 */
public final class ChangingStarArena extends VelrelinArena {
  private final Map<class_2338, Integer> fires = new HashMap<>();
  private int brightness;

  public ChangingStarArena(class_3218 world, class_2338 center) {
    super(world, center);
  }

  @Override
  public void build(class_3218 world) {
    // Checked before super.build because the base build sets built to true, and a second call
    // would otherwise redraw the pattern.
    if (built) return;
    super.build(world);
    // Patterned circular floor with scattered blocks placed on top.
    for (int x = -11; x <= 11; x++) {
      for (int z = -11; z <= 11; z++) {
        int distance = x * x + z * z;
        // Squared distance, so the disc has radius 11, one block inside the base floor's radius of
        // 12.
        if (distance > 121) continue;

        class_2680 floor;
        // Example: (0,0) gives 0 mod 5 and gets the first block; (2,1) gives 79 mod 5 = 4, but 3
        // mod 3 = 0, so it gets the second; (1,0) fails both tests and gets the third.
        if (Math.floorMod(x * 31 + z * 17, 5) == 0) {
          floor = net.minecraft.class_2246.field_27165.method_9564();
        } else if (Math.floorMod(x + z, 3) == 0) {
          floor = net.minecraft.class_2246.field_22091.method_9564();
        } else {
          floor = net.minecraft.class_2246.field_23875.method_9564();
        }
        setBlock(world, center.method_10069(x, 0, z), floor);
        // Scattered blocks go only where the squared distance is under 90, so none sit on the
        // outer ring; the center (0,0) passes since 0 mod 11 is 0.
        if (distance < 90 && Math.floorMod(x * 13 + z * 7, 11) == 0)
          setBlock(world, center.method_10069(x, 1, z),
            net.minecraft.class_2246.field_10591.method_9564());
      }
    }

    // Short three-block strips on opposite sides of the floor.
    for (int x : new int[] {-7, 7}) {
      for (int z = -1; z <= 1; z++) {
        // Each strip spans z = -1..1 at x = -7 and x = 7, replacing the patterned floor, clearing
        // the block above to air and placing a block beneath.
        setBlock(world, center.method_10069(x, 0, z),
          net.minecraft.class_2246.field_10382.method_9564());
        setBlock(world, center.method_10069(x, 1, z),
          net.minecraft.class_2246.field_10124.method_9564());
        setBlock(world, center.method_10069(x, -1, z),
          net.minecraft.class_2246.field_23869.method_9564());
      }
    }

    for (int x : new int[] {-7, 7}) {
      for (int z : new int[] {-7, 7}) {
        // The pillars at (-7,-7) and (7,7), where x equals z, are three blocks tall; the other two
        // corners get two.
        for (int y = 1; y <= (x == z ? 3 : 2); y++)
          setBlock(world, center.method_10069(x, y, z),
            net.minecraft.class_2246.field_23875.method_9564());
      }
    }

    // Runs last so the lights are placed over the finished floor; brightness starts at 0, so level
    // 5 always gets written here.
    illuminate(world, 5);
  }

  public void illuminate(class_3218 world, int level) {
    // Repeating the current level is skipped; setBlock's putIfAbsent keeps the first recorded
    // original even when the level changes later.
    if (brightness == level) return;
    brightness = level;
    // A 3x3 grid of light blocks above the floor, all set to the given level.
    for (int x : new int[] {-6, 0, 6}) for (int z : new int[] {-6, 0, 6})
      setBlock(world, center.method_10069(x, 5, z), net.minecraft.class_2246.field_31037.method_9564()
        .method_11657(net.minecraft.class_6089.field_31187, level));
  }

  public void ignite(class_3218 world, class_243 point, int lifetime) {
    // The fire is placed one block above the floor, at the point's floored x and z.
    class_2338 pos = class_2338.method_49637(point.field_1352, center.method_10264() + 1.0, point.field_1350);
    // Distance is measured from the middle of the center block; example: a point 3.5 and 4.5 past
    // the center's x and z gives dx 3, dz 4 and 25, inside the 90 limit.
    double dx = point.field_1352 - center.method_10263() - 0.5, dz = point.field_1350 - center.method_10260() - 0.5;
    if (dx * dx + dz * dz > 90.0D || !world.method_8320(pos.method_10074()).method_26227().method_15769()) return;

    class_2680 state = world.method_8320(pos);
    // Only method_26215 blocks, the scattered blocks, or an existing field_10036 block are
    // replaced; igniting an existing fire just resets its lifetime in the map.
    if (state.method_26215() || state.method_27852(net.minecraft.class_2246.field_10591) || state.method_27852(net.minecraft.class_2246.field_10036)) {
      setBlock(world, pos, net.minecraft.class_2246.field_10036.method_9564());
      fires.put(pos, lifetime);
    }
  }

  public boolean hasFire(class_2338 p) { return fires.containsKey(p); }

  /**
   * Each call lowers every lifetime by one; an entry at 1 or below is removed, so a lifetime of 3
   * lasts three calls.
   */
  public void tick(class_3218 world) {
    Iterator<Map.Entry<class_2338, Integer>> it = fires.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<class_2338, Integer> e = it.next();
      if (e.getValue() <= 1) {
        // The block is cleared only if it is still field_10036, so anything placed there since is
        // left alone; the original stays recorded in savedBlocks for teardown.
        if (world.method_8320(e.getKey()).method_27852(net.minecraft.class_2246.field_10036))
          world.method_8652(e.getKey(), net.minecraft.class_2246.field_10124.method_9564(), 3);
        it.remove();
      } else e.setValue(e.getValue() - 1);
    }
  }

  public void write(class_11372 out) {
    // Saves every recorded original position and state, in the map's insertion order.
    out.method_71468("StarArenaBlocks", SavedBlock.CODEC.listOf(),
      savedBlocks.entrySet().stream().map(e -> new SavedBlock(e.getKey(), e.getValue())).toList());
  }

  public void read(class_11368 in, class_3218 world) {
    List<SavedBlock> saved = in.method_71426("StarArenaBlocks", SavedBlock.CODEC.listOf()).orElse(List.of());
    for (SavedBlock block : saved) {
      savedBlocks.put(block.position(), block.state());
      if (world.method_8320(block.position()).method_27852(net.minecraft.class_2246.field_10036))
        fires.put(block.position(), 1);
    }
    // A non-empty list marks the arena as built so teardown will restore the loaded blocks; an
    // empty or missing entry leaves it unbuilt.
    built = !saved.isEmpty();
  }

  private record SavedBlock(class_2338 position, class_2680 state) {
    private static final Codec<SavedBlock> CODEC = RecordCodecBuilder.create(i -> i.group(
      class_2338.field_25064.fieldOf("position").forGetter(SavedBlock::position),
      class_2680.field_24734.fieldOf("state").forGetter(SavedBlock::state)
    ).apply(i, SavedBlock::new));
  }
}
