/*
 * Gives each test a new host, started before it runs, and helpers that feed console lines, fetch
 * the world, players and entities, and fix random rolls.
 */
package com.velrelin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.server.Console;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeEach;

/** Starts the mod in the stand-in host and drives it through console lines, as a user would. */
abstract class HostTest {
    protected Console console;

    @BeforeEach
    void startHost() {
        console = Main.start();
    }

    /**
     * Runs the lines in order and joins their outputs with no separator, so a check can match text
     * from any of them.
     */
    protected String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.exec(line));
        return out.toString();
    }

    protected class_3218 world() {
        return console.server().method_30002();
    }

    protected class_3222 player(String name) {
        return console.player(name);
    }

    /**
     * The cast is unchecked here, so a wrong T fails with ClassCastException where the caller
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <T extends class_1297> T entity(String ref) {
        return (T) console.entity(ref);
    }

    protected <T extends class_1297> T only(Class<T> type) {
        // Returns the first match and throws IndexOutOfBoundsException when none exists.
        return world().method_8390(type, everywhere(), e -> true).get(0);
    }

    protected static net.minecraft.class_238 everywhere() {
        // The box reaches 1000 out on x and z and from -100 to 400 in height, wide enough for
        // every position these tests use.
        return new net.minecraft.class_238(-1000, -100, -1000, 1000, 400, 1000);
    }

    /** A random source whose whole-number rolls always give the value. */
    protected static class_5819 rolls(int value) {
        // Only method_43048 is overridden; other draws still come from the source seeded with 0.
        return new class_5819(0) {
            @Override
            public int method_43048(int bound) {
                return value;
            }
        };
    }

    protected static float health(class_1297 entity) {
        return ((class_1309) entity).method_6032();
    }
}
