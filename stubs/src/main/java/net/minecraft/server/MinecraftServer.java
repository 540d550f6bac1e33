// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the players, the shared clock, the command dispatcher and queued tasks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import net.minecraft.*;

public class MinecraftServer {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.WORLD, class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> NETHER = class_5321.method_29179(class_7924.WORLD, class_2960.method_60655("minecraft", "the_nether"));
    private static MinecraftServer current;
    public long timeOfDay, time;
    private final class_3218 overworld, nether;
    private final List<class_3222> players = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        current = this;
        class_1297.resetIds();
        overworld = new class_3218(this, OVERWORLD);
        nether = new class_3218(this, NETHER);
    }

    public static MinecraftServer current() { return current; }
    public class_3218 method_30002() { return overworld; }
    public class_3218 getNether() { return nether; }
    public List<class_3218> getWorlds() { return List.of(overworld, nether); }
    public List<class_3222> getPlayers() { return players; }
    public CommandDispatcher<class_2168> getCommandDispatcher() { return dispatcher; }
    /**
     * Here a task always waits for the next tick(), even when it is queued from the server's own
     * thread. Minecraft would run it at once in that case.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public class_3222 join(String name, class_3218 world, double x, double y, double z) {
        class_3222 player = new class_3222(this, world, name);
        player.method_5808(x, y, z, 0.0F, 0.0F);
        players.add(player);
        world.method_8649(player);
        for (class_1297 e : world.entityList()) if (e != player && !e.method_31481()) e.method_5837(player);
        return player;
    }

    public void tick() {
        for (class_3218 world : getWorlds()) world.tick();
        time++;
        timeOfDay++;
        for (int n = tasks.size(); n > 0 && !tasks.isEmpty(); n--) tasks.poll().run();
    }
}
