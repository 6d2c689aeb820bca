// Stand-in for Fabric API's ServerPlayNetworking: the network of this one-process game. A payload sent
// to a player is encoded with its registered codec, decoded again and handed to the client's receiver.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

public final class ServerPlayNetworking {

    private ServerPlayNetworking() {
    }

    /**
     * Sends the payload to the player's client (the one client of this process): encoded and decoded
     * through the codec registered for its type, then handed to the client's receiver; dropped when
     * the client has no receiver for the type.
     */
    @SuppressWarnings("unchecked")
    public static void send(@NotNull class_3222 player, @NotNull class_8710 payload) {
        class_8710.class_9154<?> type = payload.method_56479();
        class_9139<? super class_9129, ?> registered = PayloadTypeRegistry.playS2C().get(type);
        if (registered == null) {
            throw new IllegalArgumentException("No codec registered for payload type " + type.comp_2242());
        }
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) registered;
        ByteBuf bytes = Unpooled.buffer();
        try {
            codec.encode(new class_9129(bytes), payload);
            class_8710 received = codec.decode(new class_9129(bytes));
            if (bytes.isReadable()) {
                throw new IllegalStateException("Payload " + type.comp_2242() + " left " + bytes.readableBytes() + " bytes unread");
            }
            ClientPlayNetworking.PlayPayloadHandler<class_8710> receiver =
                    (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.getReceiver(type);
            if (receiver == null) {
                return;
            }
            // The receiver runs at once, on whichever thread called send; Fabric runs play payload
            // handlers on the client thread instead.
            receiver.receive(received, new ClientPlayNetworking.Context() {
                @Override
                public class_310 client() {
                    return class_310.method_1551();
                }

                @Override
                public class_746 player() {
                    return class_310.method_1551().field_1724;
                }
            });
        } finally {
            bytes.release();
        }
    }

    /** True when the client registered a receiver for the type. */
    public static boolean canSend(@NotNull class_3222 player, @NotNull class_8710.class_9154<?> type) {
        // The player argument is ignored here, while Fabric checks the channels that player's
        // client declared it can receive.
        return ClientPlayNetworking.getReceiver(type) != null;
    }

}
