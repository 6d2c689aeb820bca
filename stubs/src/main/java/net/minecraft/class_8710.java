// Stand-in for Minecraft's CustomPacketPayload (intermediary class_8710): a payload with its type id.
package net.minecraft;

import org.jetbrains.annotations.NotNull;

public interface class_8710 {

    /** type */
    @NotNull class_9154<? extends class_8710> method_56479();

    /** codec: a StreamCodec from a member encoder (payload writes itself) and a decoder. */
    static <B, T extends class_8710> @NotNull class_9139<B, T> method_56484(@NotNull class_9143<B, T> encoder, @NotNull class_9141<B, T> decoder) {
        return new class_9139<>() {
            @Override
            public T decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, T value) {
                encoder.encode(value, buffer);
            }
        };
    }

    /** Type: the payload's id. */
    record class_9154<T extends class_8710>(@NotNull class_2960 comp_2242) {
    }

}
