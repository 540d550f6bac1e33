// Stand-in for Minecraft's World (intermediary class_1937): blocks over a flat default, heightmap, light, time, raycasts, entity storage and queries.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.Console;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1936 {
    public static final int SURFACE = 64, BOTTOM = -64;
    protected final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, Integer> columnTop = new HashMap<>();
    private final Set<Long> emitters = new HashSet<>();
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_8109 damageSources = new class_8109();
    public final Map<Object, Integer> soundCounts = new HashMap<>();

    public class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public MinecraftServer method_8503() { return server; }
    /**
     * Always reports a server world, so callers never take Minecraft's client-side branches here.
     */
    public boolean method_8608() { return false; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_8109 getDamageSources() { return damageSources; }
    public boolean hasSkyLight() { return key.equals(MinecraftServer.OVERWORLD); }

    // --- blocks ---
    private static long pack(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); }
    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    /**
     * Positions never set read as stone from y -64 to 63 and as air elsewhere, where Minecraft
     * reads them from loaded chunk data.
     */
    public class_2680 getState(int x, int y, int z) {
        class_2680 s = blocks.get(pack(x, y, z));
        if (s != null) return s;
        return (y < SURFACE && y >= BOTTOM ? class_2246.STONE : class_2246.field_10124).method_9564();
    }

    public boolean isSolid(int x, int y, int z) { return getState(x, y, z).isSolid(); }
    public class_2680 method_8320(class_2338 pos) { return getState(pos.method_10263(), pos.method_10264(), pos.method_10260()); }
    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
        if (getState(x, y, z).equals(state)) return false;
        long k = pack(x, y, z);
        blocks.put(k, state);
        columnTop.merge(column(x, z), y, Math::max);
        if (state.getLuminance() > 0) emitters.add(k); else emitters.remove(k);
        return true;
    }

    public int topSolidY(int x, int z) {
        for (int y = Math.max(SURFACE - 1, columnTop.getOrDefault(column(x, z), BOTTOM)); y >= BOTTOM; y--) if (isSolid(x, y, z)) return y;
        return BOTTOM - 1;
    }

    /**
     * The heightmap type is ignored: every kind answers one above the highest solid block found by
     * topSolidY.
     */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), topSolidY(pos.method_10263(), pos.method_10260()) + 1, pos.method_10260());
    }

    public boolean anyBlock(class_238 box, Predicate<class_2680> test) {
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX - 1.0E-7); x++)
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY - 1.0E-7); y++)
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ - 1.0E-7); z++)
                    if (test.test(getState(x, y, z))) return true;
        return false;
    }

    /**
     * Only solid blocks are tested; Minecraft also counts colliding entities, partial block shapes
     * and the world border, and the entity argument is unused here.
     */
    public boolean method_8587(class_1297 entity, class_238 box) { return !anyBlock(box, class_2680::isSolid); }

    // --- light ---
    public boolean method_8311(class_2338 pos) { return pos.method_10264() > topSolidY(pos.method_10263(), pos.method_10260()); }

    /**
     * Block light is the highest emitter luminance minus Manhattan distance, with no blocking by
     * solid blocks as in Minecraft's light engine.
     */
    public int blockLight(class_2338 pos) {
        int best = 0;
        for (long k : emitters) {
            int ex = (int) (k >> 38), ez = (int) (k << 26 >> 38), ey = (int) (k << 52 >> 52);
            class_2680 s = getState(ex, ey, ez);
            int d = Math.abs(ex - pos.method_10263()) + Math.abs(ey - pos.method_10264()) + Math.abs(ez - pos.method_10260());
            best = Math.max(best, s.getLuminance() - d);
        }
        return best;
    }

    public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9282) return blockLight(pos);
        // Sky light is 15 anywhere above the column's top solid block and 0 below it, without
        // Minecraft's spreading or dimming.
        return hasSkyLight() && method_8311(pos) ? 15 : 0;
    }

    public int method_22339(class_2338 pos) {
        int sky = method_8314(class_1944.field_9284, pos);
        return Math.max(blockLight(pos), method_8530() ? sky : sky - 11);
    }

    // --- time ---
    public long method_8532() { return server.timeOfDay; }
    public long method_75260() { return server.time; }
    public long method_75003() { return Math.floorDiv(method_8532(), 24000L); }
    public boolean method_8530() { long t = Math.floorMod(method_8532(), 24000L); return hasSkyLight() && (t < 13000L || t > 23000L); }
    public boolean method_23886() { return hasSkyLight() && !method_8530(); }

    // --- raycast ---
    public class_3965 method_17742(class_3959 ctx) {
        // Walks whole blocks along the segment and stops at the first solid block, or fluid block
        // when fluids are asked for, treating each as a full cube rather than using Minecraft's
        // block shapes.
        class_243 a = ctx.start(), b = ctx.end();
        boolean fluids = ctx.fluidHandling() == class_3959.class_242.field_1347;
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
        double tdx = dx == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double tdy = dy == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double tdz = dz == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        double tx = dx == 0 ? Double.POSITIVE_INFINITY : (sx > 0 ? x + 1 - a.field_1352 : a.field_1352 - x) * tdx;
        double ty = dy == 0 ? Double.POSITIVE_INFINITY : (sy > 0 ? y + 1 - a.field_1351 : a.field_1351 - y) * tdy;
        double tz = dz == 0 ? Double.POSITIVE_INFINITY : (sz > 0 ? z + 1 - a.field_1350 : a.field_1350 - z) * tdz;
        double t = 0;
        while (true) {
            class_2680 s = getState(x, y, z);
            if (s.isSolid() || (fluids && !s.method_26227().method_15769()))
                return new class_3965(class_239.class_240.BLOCK, a.method_1031(dx * t, dy * t, dz * t), new class_2338(x, y, z));
            if (tx <= ty && tx <= tz) { if (tx > 1) break; t = tx; x += sx; tx += tdx; }
            else if (ty <= tz) { if (ty > 1) break; t = ty; y += sy; ty += tdy; }
            else { if (tz > 1) break; t = tz; z += sz; tz += tdz; }
        }
        return new class_3965(class_239.class_240.field_1333, b, class_2338.method_49638(b));
    }

    // --- entities ---
    public List<class_1297> entityList() { return new ArrayList<>(entities.values()); }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entityList())
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public class_1297 method_8469(int id) { class_1297 e = entities.get(id); return e == null || e.method_31481() ? null : e; }

    public class_1297 byUuid(UUID uuid) {
        for (class_1297 e : entities.values()) if (!e.method_31481() && e.method_5667().equals(uuid)) return e;
        return null;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p && !p.method_31481()) out.add(p);
        return out;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18456().stream().filter(p -> !p.method_7325() && p.method_5805() && p.method_5858(entity) <= maxDistance * maxDistance)
                .min(Comparator.comparingDouble(p -> p.method_5858(entity))).orElse(null);
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsValue(entity) || byUuid(entity.method_5667()) != null) return false;
        entities.put(entity.getId(), entity);
        if (!(entity instanceof class_1657)) Console.print("spawned " + entity.describe() + " at " + Console.pos(entity));
        loaded(entity);
        return true;
    }

    protected void loaded(class_1297 entity) {
        if (!(this instanceof class_3218 sw)) return;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, sw);
        for (class_1657 p : method_18456()) if (p != entity && p instanceof class_3222 sp) entity.method_5837(sp);
    }

    public boolean reload(class_1297 old) {
        Map<String, Object> data = old.saveData();
        if (old instanceof class_1657) { old.loadData(data); return true; }
        class_1297 fresh = old.getType().create(this);
        if (fresh == null) return false;
        fresh.loadData(data);
        for (class_1657 p : method_18456()) if (p instanceof class_3222 sp) old.method_5742(sp);
        old.method_5650(class_1297.class_5529.UNLOADED_TO_CHUNK);
        fresh.id = old.id;
        entities.put(fresh.id, fresh);
        loaded(fresh);
        return true;
    }

    protected void sweepRemoved() {
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (!e.method_31481()) continue;
            if (entities.get(e.id) == e) entities.remove(e.id);
            for (class_1657 p : method_18456()) if (p instanceof class_3222 sp) e.method_5742(sp);
        }
    }

    // --- sounds ---
    public void countSound(Object sound) { soundCounts.merge(sound, 1, Integer::sum); }
    /**
     * Sounds are only counted in soundCounts; nothing is played or sent to players.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { countSound(sound); }
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { countSound(sound); }
    public void method_8465(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch, long seed) { countSound(sound.value()); }
}
