// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): the server side of a joined player.
package net.minecraft;

import net.minecraft.server.Console;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public class_3218 method_51469() { return (class_3218) method_73183(); }

    /**
     * Only sets the field and logs, whereas Minecraft's also sends the change to the client.
     */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        Console.print(getName() + " is now in " + mode.getName() + " mode");
        return true;
    }
}
