// Stand-in for Minecraft's PacketCodecs (intermediary class_9135): the var-int and float codecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
        @Override public Integer decode(class_9129 buf) { return buf.readVarInt(); }
        @Override public void encode(class_9129 buf, Integer value) { buf.writeVarInt(value); }
    };
    public static final class_9139<class_9129, Float> field_48552 = new class_9139<>() {
        @Override public Float decode(class_9129 buf) { return buf.readFloat(); }
        @Override public void encode(class_9129 buf, Float value) { buf.writeFloat(value); }
    };

    private class_9135() {}
}
