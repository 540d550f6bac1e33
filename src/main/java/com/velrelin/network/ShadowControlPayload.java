package com.velrelin.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Packet describing how the player wishes to steer their detached shadow.
 *
 * <p>Fields:
 * <ul>
 *     <li><b>flags</b> – bitwise field with movement and ability bits.</li>
 *     <li><b>yaw / pitch</b> – desired look direction.</li>
 * </ul>
 */
public record ShadowControlPayload(int flags, float yaw, float pitch) implements class_8710 {
    /**
     * The namespace and path here must be the same on client and server, or the two sides cannot
     * match this payload.
     */
    public static final class_8710.class_9154<ShadowControlPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("velrelin", "shadow_control"));
    /**
     * Fields are encoded in this order: flags, yaw, pitch. Both sides must use the same order.
     */
    public static final class_9139<class_9129, ShadowControlPayload> CODEC = class_9139.method_56436(
        class_9135.field_48550, ShadowControlPayload::flags,
        class_9135.field_48552, ShadowControlPayload::yaw,
        class_9135.field_48552, ShadowControlPayload::pitch,
        ShadowControlPayload::new
    );

    /**
     * Returns the shared ID, so every instance reports one payload type.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
