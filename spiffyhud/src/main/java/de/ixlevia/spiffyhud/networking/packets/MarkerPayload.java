/*
 * Carries one marker change from server to client as six strings. write() and the private
 * constructor must handle the same fields in the same order, because CODEC pairs them and the
 * buffer holds no field names. A new field needs a line in both.
 */
package de.ixlevia.spiffyhud.networking.packets;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

/**
 * Sets or removes one world marker of a group on the client. Position and color travel as text,
 * the way the markers keep them; an empty color means none.
 */
public record MarkerPayload(@NotNull String action, @NotNull String group, @NotNull String name,
                            @NotNull String posX, @NotNull String posZ, @NotNull String color) implements class_8710 {

    /**
     * action is a plain String, so nothing in this record limits it to these two values.
     */
    public static final String ACTION_SET = "set";
    public static final String ACTION_REMOVE = "remove";

    /**
     * Both sides match this payload by the id spiffyhud:marker; Packets.registerAll registers it
     * together with CODEC.
     */
    public static final class_8710.class_9154<MarkerPayload> TYPE = new class_8710.class_9154<>(class_2960.method_60655("spiffyhud", "marker"));
    public static final class_9139<class_2540, MarkerPayload> CODEC = class_8710.method_56484(MarkerPayload::write, MarkerPayload::new);

    private MarkerPayload(@NotNull class_2540 buffer) {
        // Arguments are evaluated left to right, in the order write() puts the fields.
        this(buffer.method_19772(), buffer.method_19772(), buffer.method_19772(), buffer.method_19772(), buffer.method_19772(), buffer.method_19772());
    }

    private void write(@NotNull class_2540 buffer) {
        buffer.method_10814(this.action);
        buffer.method_10814(this.group);
        buffer.method_10814(this.name);
        buffer.method_10814(this.posX);
        buffer.method_10814(this.posZ);
        buffer.method_10814(this.color);
    }

    @Override
    public @NotNull class_8710.class_9154<MarkerPayload> method_56479() {
        return TYPE;
    }

}
