// Stand-in for the game's launcher and Fabric Loader: runs the mod's entrypoints, makes the server and client, feeds stdin to the console.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public final class Main {
    private static boolean initialized;

    private Main() {}

    public static void main(String[] args) throws IOException {
        Console console = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            console.exec(line);
        }
    }

    public static synchronized Console start() {
        if (!initialized) {
            initialized = true;
            runEntrypoints();
            System.out.println("registered: " + count(class_7923.field_41178) + " items, " + count(class_7923.field_41174)
                    + " effects, " + count(class_7923.field_41177) + " entity types from mods");
        }
        MinecraftServer server = new MinecraftServer();
        class_310.create(server);
        // Fabric passes a registry access and a registration environment to command registrars,
        // but this stub passes null for both, so a registrar that reads them gets null.
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), null, null);
        return new Console(server);
    }

    private static <T> long count(class_2378<T> registry) {
        return registry.values().stream().filter(v -> !registry.getId(v).namespace().equals("minecraft")).count();
    }

    private static void runEntrypoints() {
        JsonObject entrypoints;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not found on the classpath");
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("entrypoints");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String kind : new String[] {"main", "client"}) {
            if (entrypoints == null || !entrypoints.has(kind)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Each entry is taken as a class name and built with its no-argument
                    // constructor. Fabric Loader also accepts the Class::member form and other
                    // language adapters, which fail here.
                    Object instance = Class.forName(name).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create entrypoint " + name, e);
                }
            }
        }
    }
}
