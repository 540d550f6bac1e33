// Stand-in for Minecraft's ServerWorld (intermediary class_3218): ticks its entities, fires END_WORLD_TICK, counts particles, looks entities up by UUID.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.Console;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final Map<class_2394, Integer> particleCounts = new HashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1657 p : super.method_18456()) if (p instanceof class_3222 sp) out.add(sp);
        return out;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : method_18456()) if (predicate.test(p)) out.add(p);
        return out;
    }

    public Iterable<class_1297> method_27909() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entityList()) if (!e.method_31481()) out.add(e);
        return out;
    }

    public class_1297 method_66347(UUID uuid) { return byUuid(uuid); }

    public void method_29199(long timeOfDay) {
        server.timeOfDay = timeOfDay;
        Console.print("time set to " + timeOfDay);
    }

    /**
     * Only tallies count per particle and returns count. Minecraft's spawnParticles sends packets
     * and returns how many players received them.
     */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleCounts.merge(particle, count, Integer::sum);
        return count;
    }

    public void tick() {
        for (class_1297 e : entityList()) {
            if (e.method_31481() || (e instanceof class_1309 l && l.isDead())) continue;
            e.method_5773();
        }
        sweepRemoved();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
