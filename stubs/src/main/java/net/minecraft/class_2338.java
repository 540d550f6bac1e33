// Stand-in for Minecraft's BlockPos (intermediary class_2338): immutable integer block position.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;

public final class class_2338 {
    public static final Codec<class_2338> field_25064 = Codec.of(
            p -> List.of(p.x, p.y, p.z),
            o -> { List<?> l = (List<?>) o; return new class_2338(Codec.num(l.get(0)).intValue(), Codec.num(l.get(1)).intValue(), Codec.num(l.get(2)).intValue()); });
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public static class_2338 method_49638(class_243 v) { return method_49637(v.field_1352, v.field_1351, v.field_1350); }

    /**
     * Builds a list of fresh positions, x fastest then z then y; Minecraft reuses one mutable
     * position across the iteration, which callers copy with method_10062.
     */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        List<class_2338> all = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) all.add(new class_2338(x, y, z));
        return all;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    public class_2338 method_10062() { return this; }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10084() { return method_10086(1); }
    public class_2338 method_10074() { return method_10086(-1); }
    public class_2338 method_10079(class_2350 d, int n) { return method_10069(d.dx * n, d.dy * n, d.dz * n); }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y * 31 + z) * 31 + x; }
    /**
     * Prints "x y z", unlike Minecraft's BlockPos{x=…, y=…, z=…} form.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
