// Stand-in for Minecraft's Uuids (intermediary class_4844): the UUID codec as four ints.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.UUID;

public final class class_4844 {
    public static final Codec<UUID> field_25122 = Codec.of(
            u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(), (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()),
            o -> {
                List<?> l = (List<?>) o;
                // A list of the wrong length throws here, where Minecraft's codec returns an error
                // result instead.
                if (l.size() != 4) throw new IllegalArgumentException("UUID needs 4 ints, got " + l.size());
                long[] v = new long[4];
                for (int i = 0; i < 4; i++) v[i] = Codec.num(l.get(i)).intValue() & 0xFFFFFFFFL;
                return new UUID(v[0] << 32 | v[1], v[2] << 32 | v[3]);
            });

    private class_4844() {}
}
