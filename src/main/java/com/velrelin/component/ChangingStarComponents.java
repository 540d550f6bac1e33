package com.velrelin.component;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1657;

/**
 * Per-player state for the Changing Star gear, kept in memory and keyed by player UUID the same
 * way SEManager keeps SE.
 */
public final class ChangingStarComponents {

    /** Changing Star armor revival: usable once per in-game day. */
    public static final Key<Revival> REVIVAL = new Key<>(Revival::new);

    /** Prediction Blindfold foresight: armed by a use, spent by one dodge. */
    public static final Key<Foresight> FORESIGHT = new Key<>(Foresight::new);

    private ChangingStarComponents() {
    }

    public static final class Key<T> {
        private final Map<UUID, T> store = new HashMap<>();
        private final Supplier<T> factory;

        private Key(Supplier<T> factory) {
            this.factory = factory;
        }

        public T get(class_1657 player) {
            return store.computeIfAbsent(player.method_5667(), uuid -> factory.get());
        }
    }

    public static final class Revival {
        /** The day the revival was last used; none yet at the start. */
        private long lastDay = Long.MIN_VALUE;

        /** True at most once for each day value; a day before the last use never counts. */
        public boolean tryUse(long day) {
            if (day <= lastDay) return false;
            lastDay = day;
            return true;
        }
    }

    public static final class Foresight {
        private boolean armed;

        public void arm() {
            armed = true;
        }

        public boolean isArmed() {
            return armed;
        }

        public void consume() {
            armed = false;
        }
    }
}
