// Stand-in for Fabric API's ServerPlayNetworking: server receivers of client payloads by payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.codecFor(id) == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /**
     * Absent from Fabric; null for an unknown id.
     */
    public static PlayPayloadHandler<?> receiverFor(class_8710.class_9154<?> id) { return RECEIVERS.get(id); }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    /**
     * Fabric's context also offers a response sender; this one does not.
     */
    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
