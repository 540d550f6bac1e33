// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): a byte buffer written then read back.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Writes go to a separate output and are never readable here; reading needs a new buffer from
     * toByteArray, unlike Minecraft's single buffer.
     */
    private final ByteBuffer in;

    public class_9129() { in = null; }
    public class_9129(byte[] bytes) { in = ByteBuffer.wrap(bytes); }

    public byte[] toByteArray() { return out.toByteArray(); }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too long");
            byte b = in.get();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int i = 24; i >= 0; i -= 8) out.write(bits >>> i);
    }

    public float readFloat() { return in.getFloat(); }
}
