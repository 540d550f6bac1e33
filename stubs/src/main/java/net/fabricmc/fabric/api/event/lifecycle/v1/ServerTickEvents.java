// Stand-in for Fabric API's ServerTickEvents: fired after each server world tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;

/**
 * Fabric also has start and server tick events; not here.
 */
public final class ServerTickEvents {
    public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.createArrayBacked(EndWorldTick.class, listeners -> world -> {
        for (EndWorldTick l : listeners) l.onEndTick(world);
    });

    private ServerTickEvents() {}

    @FunctionalInterface
    public interface EndWorldTick { void onEndTick(class_3218 world); }
}
