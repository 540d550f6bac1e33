// Stand-in for Minecraft's Direction (intermediary class_2350) and its Type (class_2353): the horizontal directions.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    /**
     * Only the four horizontal constants exist in this stub; Minecraft's Direction also has DOWN
     * and UP.
     */
    NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int dx, dy, dz;

    class_2350(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }

    public enum class_2353 implements Iterable<class_2350> {
        field_11062(NORTH, EAST, SOUTH, WEST);

        private final List<class_2350> directions;

        class_2353(class_2350... d) { directions = List.of(d); }

        @Override public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
