// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each client-to-server payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> CODECS = new HashMap<>();

    private PayloadTypeRegistry() {}

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (CODECS.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
    }

    /**
     * Not in Fabric's API; null for an id never registered.
     */
    @SuppressWarnings("rawtypes")
    public static class_9139 codecFor(class_8710.class_9154<?> id) { return CODECS.get(id); }
}
